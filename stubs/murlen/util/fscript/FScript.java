/*
 * Stand-in for the FScript library, which no registry serves: a small interpreter of what
 * dorvezo.pulsar.scripts.Script reads. A script is lines of declarations and assignments:
 *
 *   int lives = 3
 *   double speed
 *   speed = lives * 1.5 + (2 - 1) / 4
 *   string name = "ship " + lives
 *
 * Blank lines and lines starting with # are skipped. Expressions take literals, variables,
 * + - * / and brackets; int with int stays int, anything with a double is a double, and + with a
 * string joins text. Ints come back as Integer, doubles as Double, strings as String.
 */
package murlen.util.fscript;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FScript {
	private List<String> lines = new ArrayList<String>();
	private Map<String, String> types = new HashMap<String, String>();
	private Map<String, Object> vars = new HashMap<String, Object>();
	private String line;
	private int pos;

	public void load(Reader reader) throws IOException {
		BufferedReader br = new BufferedReader(reader);
		String l;
		while ((l = br.readLine()) != null) {
			lines.add(l.trim());
		}
	}

	public void run() throws FSException {
		for (String l : lines) {
			if (l.length() == 0 || l.startsWith("#")) {
				continue;
			}
			line = l;
			pos = 0;
			String name = word();
			if (name.equals("int") || name.equals("double") || name.equals("string")) {
				String type = name;
				name = word();
				types.put(name, type);
				vars.put(name, convert(type, type.equals("string") ? "" : Integer.valueOf(0)));
				if (!skip('=')) {
					end();
					continue;
				}
			} else if (!types.containsKey(name)) {
				throw error("undeclared variable " + name);
			} else if (!skip('=')) {
				throw error("= expected");
			}
			vars.put(name, convert(types.get(name), expression()));
			end();
		}
	}

	public Object getScriptVar(String name) throws FSException {
		if (!vars.containsKey(name)) {
			throw new FSException("no variable " + name);
		}
		return vars.get(name);
	}

	private Object convert(String type, Object value) throws FSException {
		if (type.equals("string")) {
			if (value instanceof String) {
				return value;
			}
		} else if (value instanceof Number) {
			Number n = (Number) value;
			return type.equals("int") ? (Object) Integer.valueOf(n.intValue())
					: (Object) Double.valueOf(n.doubleValue());
		}
		throw error(value + " is not a " + type);
	}

	private Object expression() throws FSException {
		Object a = term();
		while (true) {
			if (skip('+')) {
				Object b = term();
				a = a instanceof String || b instanceof String ? "" + a + b : arith('+', a, b);
			} else if (skip('-')) {
				a = arith('-', a, term());
			} else {
				return a;
			}
		}
	}

	private Object term() throws FSException {
		Object a = factor();
		while (true) {
			if (skip('*')) {
				a = arith('*', a, factor());
			} else if (skip('/')) {
				a = arith('/', a, factor());
			} else {
				return a;
			}
		}
	}

	private Object factor() throws FSException {
		if (skip('(')) {
			Object v = expression();
			if (!skip(')')) {
				throw error(") expected");
			}
			return v;
		}
		if (skip('-')) {
			return arith('-', Integer.valueOf(0), factor());
		}
		if (skip('"')) {
			int close = line.indexOf('"', pos);
			if (close < 0) {
				throw error("unclosed string");
			}
			String s = line.substring(pos, close);
			pos = close + 1;
			return s;
		}
		blanks();
		int start = pos;
		while (pos < line.length() && (Character.isDigit(line.charAt(pos)) || line.charAt(pos) == '.')) {
			pos++;
		}
		if (pos > start) {
			String n = line.substring(start, pos);
			try {
				return n.contains(".") ? (Object) Double.valueOf(n) : (Object) Integer.valueOf(n);
			} catch (NumberFormatException e) {
				throw error("bad number " + n);
			}
		}
		String name = word();
		if (!vars.containsKey(name)) {
			throw error("undeclared variable " + name);
		}
		return vars.get(name);
	}

	private Object arith(char op, Object a, Object b) throws FSException {
		if (!(a instanceof Number) || !(b instanceof Number)) {
			throw error("numbers expected for " + op);
		}
		if (a instanceof Integer && b instanceof Integer) {
			int x = (Integer) a, y = (Integer) b;
			if (op == '/' && y == 0) {
				throw error("division by zero");
			}
			return op == '+' ? x + y : op == '-' ? x - y : op == '*' ? x * y : x / y;
		}
		double x = ((Number) a).doubleValue(), y = ((Number) b).doubleValue();
		return op == '+' ? x + y : op == '-' ? x - y : op == '*' ? x * y : x / y;
	}

	private String word() throws FSException {
		blanks();
		int start = pos;
		while (pos < line.length() && Character.isJavaIdentifierPart(line.charAt(pos))) {
			pos++;
		}
		if (pos == start) {
			throw error("name expected");
		}
		return line.substring(start, pos);
	}

	private boolean skip(char c) {
		blanks();
		if (pos < line.length() && line.charAt(pos) == c) {
			pos++;
			return true;
		}
		return false;
	}

	private void blanks() {
		while (pos < line.length() && Character.isWhitespace(line.charAt(pos))) {
			pos++;
		}
	}

	private void end() throws FSException {
		blanks();
		if (pos < line.length()) {
			throw error("unexpected " + line.substring(pos));
		}
	}

	private FSException error(String message) {
		return new FSException(message + " in: " + line);
	}
}
