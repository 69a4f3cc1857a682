/*
 * A Script carrying an object string and a script string, filled from a "gscript" XML element
 * whose object and script attributes XStream maps onto the Builder.
 */
package net.fennemex;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

import dorvezo.pulsar.stage.Script;

public class GScript extends Script{
	public String object;
	public String script;
	@XStreamAlias(value = "gscript")
	public static class Builder extends Script.Builder<GScript>{

		@XStreamAlias(value = "object")
		@XStreamAsAttribute
		public String object;
		@XStreamAlias(value = "script")
		@XStreamAsAttribute
		public String script;
		
		@Override
		protected GScript newObject() {
			return new GScript();
		}

		@Override
		protected void doInit() {}

		@Override
		public void doFill(GScript t) {
			super.doFill(t);
			// Attributes absent from the XML stay null, leaving the field on the new GScript
			// unset.
			if (object != null) {
				t.object = object;
			}
			if (script != null) {
				t.script = script;
			}
		}
	}
}
