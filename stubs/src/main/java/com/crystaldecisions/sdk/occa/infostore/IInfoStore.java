/*
 * Parses each query itself and evaluates it on the folder's TABLE.xml files, unlike the SDK, where
 * the CMS runs the query; only =, AND, OR and brackets are read, so LIKE, IN, comparisons or ORDER
 * BY throw SDKException here.
 */
package com.crystaldecisions.sdk.occa.infostore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.crystaldecisions.sdk.exception.SDKException;
import com.crystaldecisions.sdk.properties.IProperties;
import com.crystaldecisions.sdk.properties.IProperty;

/**
 * Stand-in for the BO Enterprise SDK (see {@link com.crystaldecisions.sdk.framework.CrystalEnterprise}): runs
 * queries of the form {@code SELECT p1, p2 FROM TABLE [WHERE condition]} on the CMS data folder, where a
 * condition joins {@code PROPERTY=value} terms (a number or a quoted text, '' for a quote) with AND and OR,
 * brackets grouping them. Keywords are read in any case. A term on a property the object lacks is false.
 */
public class IInfoStore {

	private final File folder;

	private List<String> tokens;

	private int next;

	public IInfoStore(File folder) {
		this.folder = folder;
	}

	/**
	 * @return the objects of the table that meet the condition, with the properties selected
	 * @throws SDKException for a query this stand-in can't read or a table the CMS lacks
	 */
	@SuppressWarnings("unchecked")
	public synchronized IInfoObjects query(String query) throws SDKException {
		tokens = tokenize(query);
		next = 0;
		expect("SELECT");
		List<String> selected = new ArrayList<String>();
		do {
			selected.add(take());
		} while (accept(","));
		expect("FROM");
		String table = take();
		List<IProperties> rows = read(table);
		IInfoObjects result = new IInfoObjects();
		int start = next;
		// The WHERE clause is parsed only while rows are checked, so on a table with no objects a
		// malformed condition gives an empty result here rather than an error.
		for (IProperties row : rows) {
			next = start;
			boolean match = true;
			if (accept("WHERE")) {
				match = or(row);
			}
			if (next != tokens.size()) {
				throw new SDKException("Unexpected '" + tokens.get(next) + "' in the query: " + query);
			}
			if (match) {
				IProperties properties = new IProperties();
				// SELECT * selects nothing in this stub, unlike the SDK, which returns every
				// property.
				for (String name : selected) {
					if (row.containsKey(name)) {
						properties.put(name, row.get(name));
					}
				}
				result.add(new IInfoObject(properties));
			}
		}
		return result;
	}

	private boolean or(IProperties row) throws SDKException {
		boolean value = and(row);
		while (accept("OR")) {
			value |= and(row);
		}
		return value;
	}

	private boolean and(IProperties row) throws SDKException {
		boolean value = term(row);
		while (accept("AND")) {
			value &= term(row);
		}
		return value;
	}

	private boolean term(IProperties row) throws SDKException {
		if (accept("(")) {
			boolean value = or(row);
			expect(")");
			return value;
		}
		String name = take();
		expect("=");
		String literal = take();
		if (literal.startsWith("'")) {
			literal = literal.substring(1, literal.length() - 1).replace("''", "'");
		}
		IProperty property = row.getProperty(name);
		return property != null && literal.equals(String.valueOf(property.getValue()));
	}

	private boolean accept(String token) {
		if (next < tokens.size() && tokens.get(next).equalsIgnoreCase(token)) {
			next++;
			return true;
		}
		return false;
	}

	private void expect(String token) throws SDKException {
		if (!accept(token)) {
			throw new SDKException("'" + token + "' expected in the query at token " + next + ".");
		}
	}

	private String take() throws SDKException {
		if (next >= tokens.size()) {
			throw new SDKException("The query ends too early.");
		}
		return tokens.get(next++);
	}

	private static List<String> tokenize(String query) throws SDKException {
		List<String> tokens = new ArrayList<String>();
		int i = 0;
		while (i < query.length()) {
			char c = query.charAt(i);
			if (Character.isWhitespace(c)) {
				i++;
			} else if (c == '\'') {
				int end = i + 1;
				while (true) {
					end = query.indexOf('\'', end);
					if (end < 0) {
						throw new SDKException("Unclosed text in the query: " + query);
					}
					if (end + 1 < query.length() && query.charAt(end + 1) == '\'') {
						end += 2;
					} else {
						break;
					}
				}
				tokens.add(query.substring(i, end + 1));
				i = end + 1;
			} else if ("(),=".indexOf(c) >= 0) {
				tokens.add(String.valueOf(c));
				i++;
			} else {
				int end = i;
				while (end < query.length() && !Character.isWhitespace(query.charAt(end))
						&& "(),='".indexOf(query.charAt(end)) < 0) {
					end++;
				}
				tokens.add(query.substring(i, end));
				i = end;
			}
		}
		return tokens;
	}

	private List<IProperties> read(String table) throws SDKException {
		File file = new File(folder, table + ".xml");
		List<IProperties> rows = new ArrayList<IProperties>();
		if (!file.isFile()) {
			throw new SDKException("The CMS has no table '" + table + "'.");
		}
		try {
			Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getDocumentElement();
			for (Node object = root.getFirstChild(); object != null; object = object.getNextSibling()) {
				if (object instanceof Element) {
					IProperties properties = new IProperties();
					NodeList children = object.getChildNodes();
					for (int i = 0; i < children.getLength(); i++) {
						if (children.item(i) instanceof Element) {
							Element property = (Element) children.item(i);
							properties.put(property.getTagName(), new IProperty(property.getTextContent()));
						}
					}
					rows.add(properties);
				}
			}
		} catch (Exception e) {
			throw new SDKException("The table '" + table + "' can't be read: " + e.getMessage(), e);
		}
		return rows;
	}
}
