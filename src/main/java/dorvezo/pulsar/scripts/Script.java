/*
 * Wraps an FScript interpreter. A script named at construction or through loadScript is read from
 * the classpath and run once, and the typed getters then read its variables by name. loadScript
 * returns null when loading fails, but the constructor keeps the object even if load returned
 * false. Each getter casts the stored variable and returns null when the interpreter throws
 * FSException.
 */
package dorvezo.pulsar.scripts;

import android.util.Log;

import java.io.InputStream;
import java.io.InputStreamReader;

import murlen.util.fscript.FSException;
import murlen.util.fscript.FScript;

public class Script {
	public Script(String scriptName) {
		// this() must run first so that script exists before load uses it.
		this();
		load(scriptName);
	}

	public Script() {
		script = new FScript();
	}

	public static Script loadScript(String scriptName) {
		Script s = new Script();
		if (!s.load(scriptName))
			s = null;
		return s;
	}

	/**
	 * Loads "/dorvezo/pulsar/scripts/<name>.fs" from the classpath and runs it once, so its
	 * variables are set before the getters read them. Returns false when the resource is missing
	 * or when loading or running throws.
	 */
	private boolean load(String scriptName) {
		boolean result = false;
		InputStream is = Script.class.getResourceAsStream(SCRIPT_BASE
				.concat(scriptName).concat(".fs"));
		if (is != null) {
			try (InputStreamReader read = new InputStreamReader(is)) {
				script.load(read);
				script.run();
				result = true;
			} catch (Exception e) {
				Log.e("SCRIPTERR", "ERROR WHILE LOADING " + scriptName);
				e.printStackTrace();
			}
		}
		return result;
	}

	static private final String SCRIPT_BASE = "/dorvezo/pulsar/scripts/";
	private FScript script;

	public String getString(String key) {
		String result = null;
		try {
			// A variable of another type is not converted here, so the cast only holds for values
			// the script stored as strings.
			result = (String) (script.getScriptVar(key));
		} catch (FSException e) {
			e.printStackTrace();
		}
		return result;
	}

	public Integer getInteger(String key) {
		Integer result = null;
		try {
			result = (Integer) (script.getScriptVar(key));
		} catch (FSException e) {
			e.printStackTrace();
		}
		return result;
	}

	public Float getFloat(String key) {
		Float result = null;
		Double d;
		try {
			// Script numbers are read as Double and then narrowed. A null variable leaves the
			// result null instead of being unboxed.
			d = (Double) (script.getScriptVar(key));
			if (d != null) {
				result = d.floatValue();
			}
		} catch (FSException e) {
			e.printStackTrace();
		}
		return result;
	}

	public Double getDouble(String key) {
		Double result = null;
		try {
			result = (Double) (script.getScriptVar(key));
		} catch (FSException e) {
			e.printStackTrace();
		}
		return result;
	}
}
