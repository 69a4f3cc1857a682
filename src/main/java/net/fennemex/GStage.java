/*
 * A Stage that answers createObject and print lookups from two key-indexed string maps, while the
 * sound and music lookups always return null. Its Builder builds each nested script builder, casts
 * the result to GScript, and copies that script's object and script strings into the maps under
 * the script's key. A key with no entry yields null.
 */
package net.fennemex;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dorvezo.pulsar.stage.Script;
import dorvezo.pulsar.stage.Stage;

public class GStage extends Stage{
	public Map<String , String> objectMap;
	public Map<String , String> scriptMap;
	
	public GStage(){
		objectMap = new HashMap<String , String>();
		scriptMap = new HashMap<String , String>();
	}
	
	@Override
	public String createObject(String key) {
		return objectMap.get(key);
	}

	@Override
	public String print(String key) {
		return scriptMap.get(key);
	}

	@Override
	public String playSound(String key) {
		return null;
	}

	@Override
	public String playMusic(String key) {
		return null;
	}
	
	@XStreamAlias(value = "gstage")
	public static class Builder extends Stage.Builder<GStage>{

		/**
		 * Implicit collection: nested script elements appear directly under gstage without a
		 * wrapper element.
		 */
		@XStreamImplicit
		public List<Script.Builder<?>> scriptBuilders;
		
		public Builder() {
			scriptBuilders = new ArrayList<Script.Builder<?>>();
		}
		
		@Override
		protected GStage newObject() {
			return new GStage();
		}

		@Override
		protected void doFill(GStage t) {
			for(int i =0;i<scriptBuilders.size();i++){
				// Any nested builder that produces something other than a GScript makes this cast
				// throw ClassCastException.
				GScript gs = (GScript) scriptBuilders.get(i).build();
				if(gs.object !=null){
					// A later script with the same key replaces the earlier one's entry.
					t.objectMap.put(gs.key,gs.object);
				}
				if(gs.script !=null){
					t.scriptMap.put(gs.key,gs.script);
				}
			}
		}

		@Override
		protected void doInit() {
		}
	}
}
