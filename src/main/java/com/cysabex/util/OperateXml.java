/*
 * Parses XML text into a DOM Document and finds elements in it by slash-separated element-name
 * paths, returning nodes, text values or maps of child name to text. The path lookups split the
 * path on "/" and match one item per level against Element names. SelectNodes and SelectNodesValue
 * recurse through collectNodes and collectNodeValues to gather every match, while SelectSingleNode
 * and SelectSingNodeValueList follow only the first match at each level. All members are static
 * and share no state, and most lookups return null rather than an empty collection.
 */
package com.cysabex.util;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class OperateXml {
	public static Document ReadXmlString(String xmlString) {
		return ReadXmlString(xmlString, "UTF-8");
	}

	/**
	 * Any parse or configuration failure is caught and printed, so the caller gets only a null
	 * Document; a null xmlString also ends here, since the toString call throws inside the try.
	 */
	public static Document ReadXmlString(String xmlString, String encoding) {
		Document dom = null;
		DocumentBuilder builder = null;
		DocumentBuilderFactory factory = null;
		try {
			if (xmlString != null) {
				// Text before the XML declaration is dropped because a parser rejects a
				// declaration that is not at the start; for "abc<?xml ..." at is 3 and "abc" is
				// removed, while at 0 or -1 leaves the string unchanged.
				int at = xmlString.indexOf("<?xml");
				if (at > 0) {
					xmlString = xmlString.substring(at);
				}
			}
			// 產生Document物件
			factory = DocumentBuilderFactory.newInstance();
			builder = factory.newDocumentBuilder();
			InputSource inputSource = new InputSource(new StringReader(
					xmlString.toString()));
			if (inputSource != null) {
				inputSource.setEncoding(encoding);
				dom = builder.parse(inputSource);
			}
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dom;
	}

	/**
	 * Example: "a<b&c" becomes "a&lt;b&amp;c"; had "<" been replaced first, its "&" would then
	 * turn into "&amp;lt;". A value that StringUtil.StringEmpty reports empty is returned
	 * unchanged.
	 */
	public static String XmlValueEncoder(String strValue) {
		// "&" 必須先轉換,避免重複轉換其他實體
		return !StringUtil.StringEmpty(strValue)
				? strValue.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
						.replace("'", "&apos;").replace("\"", "&quot;")
				: strValue;
	}

	/**
	 * Restoring "&amp;" last keeps an escaped entity literal: "&amp;lt;" decodes to "&lt;", not
	 * "<".
	 */
	public static String XmlValueDecoder(String strValue) {
		// "&amp;" 必須最後還原
		return !StringUtil.StringEmpty(strValue)
				? strValue.replace("&lt;", "<").replace("&gt;", ">").replace("&apos;", "'")
						.replace("&quot;", "\"").replace("&amp;", "&")
				: strValue;
	}

	// 指定路徑
	public static List<Node> SelectNodes(Document dom, String searchpath) {
		// The search starts at the document's own children, so the first path item must be the
		// root element's name, or empty as in "/root/item".
		if (dom == null) {
			return null;
		} else {
			return SelectNodes(dom.getChildNodes(), searchpath);
		}
	}

	public static ArrayList<HashMap<String, String>> SelectNodesValue(
			Document dom, String searchpath) {
		if (dom == null) {
			return null;
		} else {
			return SelectNodesValue(dom.getChildNodes(), searchpath);
		}
	}

	// 指定路徑
	public static List<Node> SelectNodes(Node root, String searchpath) {
		if (root == null) {
			return null;
		} else {
			return SelectNodes(root.getChildNodes(), searchpath);
		}

	}

	/**
	 * collectNodes does the walk from item 0; an empty match list is turned into null, so callers
	 * must test for null rather than size.
	 */
	public static List<Node> SelectNodes(NodeList root, String searchpath) {
		// 回傳結果
		List<Node> result = new ArrayList<Node>();

		// 針對指定路徑進行搜尋
		String[] pathItems = searchpath.split("/");
		collectNodes(root, pathItems, result, 0); // 開始遞迴搜尋
		if (result.size() <= 0) {
			result = null;
		}
		return result;
	}

	/**
	 * Same walk as SelectNodes, but each match becomes a map of child element name to text;
	 * matches whose map is null are left out, and an empty result becomes null.
	 */
	public static ArrayList<HashMap<String, String>> SelectNodesValue(
			NodeList root, String searchpath) {
		// 回傳結果
		ArrayList<HashMap<String, String>> result = new ArrayList<HashMap<String, String>>();

		// 針對指定路徑進行搜尋
		String[] pathItems = searchpath.split("/");
		collectNodeValues(root, pathItems, result, 0); // 開始遞迴搜尋
		if (result.size() <= 0) {
			result = null;
		}
		return result;
	}

	public static Node SelectSingleNode(Document dom, String searchpath) {
		if (dom == null) {
			return null;
		} else {
			return SelectSingleNode(dom.getChildNodes(), searchpath);
		}
	}

	/**
	 * Only the first element with the wanted name is followed at each level, with no backtracking:
	 * for <r><a/><a><b/></a></r> and path "r/a/b" the first a is entered, no b is found there, and
	 * null is returned.
	 */
	public static Node SelectSingleNode(NodeList root, String searchpath) {
		// 回傳結果
		Node result = null;
		String[] pathItems = searchpath.split("/");
		for (int i = 0; i < pathItems.length; i++) {
			boolean found = false;
			for (int j = 0; j < root.getLength(); j++) {
				if (root.item(j) instanceof Element) {

					Element node = (Element) root.item(j);
					if (pathItems[i].equals(node.getNodeName())) {
						// 如果已經是最後一層,則將目前的節點記錄到result中
						// 不是最後一層,則更新root對象,搜尋下一層的節點(子節點)
						if (i == pathItems.length - 1) {
							result = root.item(j);
							break;
						} else {
							root = node.getChildNodes();
							found = true;
							break;
						}
					}
				}
			}
			// An unmatched non-empty item ends the walk with result still null; an empty item, as
			// from a leading "/", matches no element and the loop moves on at the same level.
			if (!found && pathItems[i].length() > 0) {
				break;
			}

		}
		return result;
	}

	public static HashMap<String, String> SelectSingNodeValueList(Document dom,
			String searchpath) {
		if (dom == null) {
			return null;
		} else {
			return SelectSingNodeValueList(dom.getChildNodes(), searchpath);
		}
	}

	/**
	 * Walks the path exactly as SelectSingleNode, then converts the match with getNodeValueList,
	 * so null means either the path failed or the element has no text-valued children.
	 */
	public static HashMap<String, String> SelectSingNodeValueList(NodeList root,
			String searchpath) {
		// 回傳結果
		HashMap<String, String> result = null;
		String[] pathItems = searchpath.split("/");
		for (int i = 0; i < pathItems.length; i++) {
			boolean found = false;
			for (int j = 0; j < root.getLength(); j++) {
				if (root.item(j) instanceof Element) {

					Element node = (Element) root.item(j);
					if (pathItems[i].equals(node.getNodeName())) {
						// 如果已經是最後一層,則將目前的節點記錄到result中
						// 不是最後一層,則更新root對象,搜尋下一層的節點(子節點)
						if (i == pathItems.length - 1) {
							result = getNodeValueList(root.item(j));
							break;
						} else {
							root = node.getChildNodes();
							found = true;
							break;
						}
					}
				}
			}
			if (!found && pathItems[i].length() > 0) {
				break;
			}

		}
		return result;
	}

	// 遞迴  root下指定子節點路徑的所有節點
	// 例如searchpath為 a/b/c 則收集路徑/a/b下所有名為c的節點
	// 如果 searchpath 為 "beatles/band/ " , 則搜尋/beatles/band節點下的所有子節點(不再搜尋)
	private static void collectNodeValues(NodeList root, String[] pathItems,
			ArrayList<HashMap<String, String>> result, int deep) {
		HashMap<String, String> row = null;

		// Unlike the single-node walk, every sibling whose name matches an intermediate item is
		// descended, so rows from all matching branches are gathered in document order.
		for (int i = deep; i < pathItems.length; i++) {
			for (int j = 0; j < root.getLength(); j++) {
				if (root.item(j) instanceof Element) {

					Element node = (Element) root.item(j);
					// 如果已經是最後一層,則將目前的節點記錄到result中
					if (i == pathItems.length - 1) {
						// A trailing " " item makes the matched element's own element children the
						// rows; it reads the item before it, so at least one named item must come
						// first.
						if (pathItems[i].equals(" ")) {
							// 取得該節點下的所有子節點
							if (pathItems[i - 1].equals(node.getNodeName())) {
								NodeList xList = node.getChildNodes();
								for (int l = 0; l < xList.getLength(); l++) {
									if (xList.item(l) instanceof Element) {
										row = getNodeValueList(xList.item(l));
										if (row != null) {
											result.add(row);
										}
									}
								}
							}
						} else {
							if (pathItems[i].equals(node.getNodeName())) {
								row = getNodeValueList(root.item(j));
								if (row != null) {
									result.add(row);
								}
							}
						}

					} else {
						// 不是最後一層,則更新root對象,搜尋下一層的節點(子節點)
						if (pathItems[i].equals(node.getNodeName())) {
							// 增加層數
							collectNodeValues(node.getChildNodes(), pathItems,
									result, i + 1);
						}
					}
				}
			}
			// 已在子節點中搜尋下一層; 開頭的空路徑及最後的 " " 仍在本層比對
			if (pathItems[i].length() > 0 && !(i + 2 == pathItems.length && pathItems[i + 1].equals(" "))) {
				// Worked case "beatles/band/ ": at i=1 the band element's children are searched by
				// recursion, then, because the next item is the final " ", the loop goes on to i=2
				// over the same siblings, where band matches pathItems[1] and each of its element
				// children is added.
				break;
			}

		}

	}

	// 遞迴  root下指定子節點路徑的所有節點
	// 例如searchpath為 a/b/c 則收集路徑/a/b下所有名為c的節點
	// 如果 searchpath 為 "beatles/band/ " , 則搜尋/beatles/band節點下的所有子節點(不再搜尋)
	private static void collectNodes(NodeList root, String[] pathItems,
			List<Node> result, int deep) {

		// Follows collectNodeValues step for step, including the loop exit rule, but adds the
		// matching Node objects themselves.
		for (int i = deep; i < pathItems.length; i++) {
			for (int j = 0; j < root.getLength(); j++) {
				if (root.item(j) instanceof Element) {

					Element node = (Element) root.item(j);
					// 如果已經是最後一層,則將目前的節點記錄到result中
					if (i == pathItems.length - 1) {
						Node curr = null;
						if (pathItems[i].equals(" ")) {
							// 取得該節點下的所有子節點
							if (pathItems[i - 1].equals(node.getNodeName())) {
								NodeList xList = node.getChildNodes();
								for (int l = 0; l < xList.getLength(); l++) {
									if (xList.item(l) instanceof Element) {
										result.add(xList.item(l));
									}
								}
							}
						} else {
							if (pathItems[i].equals(node.getNodeName())) {
								curr = root.item(j);
								if (curr != null) {
									result.add(curr);
								}
							}
						}

					} else {
						// 不是最後一層,則更新root對象,搜尋下一層的節點(子節點)
						if (pathItems[i].equals(node.getNodeName())) {
							// 增加層數
							collectNodes(node.getChildNodes(), pathItems,
									result, i + 1);
						}
					}
				}
			}
			// 已在子節點中搜尋下一層; 開頭的空路徑及最後的 " " 仍在本層比對
			if (pathItems[i].length() > 0 && !(i + 2 == pathItems.length && pathItems[i + 1].equals(" "))) {
				break;
			}

		}

	}

	// 取得節點屬性值 . <attribute name="value">
	public static String getNodeAttribute(Node node, String name) {
		// Returns null when the node is null, has no attribute map (getAttributes gives null for
		// non-Element nodes) or lacks the attribute.
		String result = null;
		if (node != null) {
			NamedNodeMap attr = node.getAttributes();
			if (attr != null) {
				Node curr = attr.getNamedItem(name);
				if (curr != null) {
					result = curr.getNodeValue();
				}
			}
		}
		return result;
	}

	// 取得節點屬性值 . <attribute name="value">
	public static String getNodeAttribute(NamedNodeMap attr, String name) {
		return getNodeAttribute(attr, name, 0);
	}

	// 取得節點屬性值 . <attribute name="value">
	public static String getNodeAttribute(NamedNodeMap attr, String name,
			int nullAllow) {
		// A nullAllow of 1 maps a missing attribute to ""; any other value leaves it null, and a
		// null attr map gives null either way.
		String result = null;
		if (attr != null) {
			Node curr = attr.getNamedItem(name);
			if (curr != null) {
				result = curr.getNodeValue();
			} else {
				if (nullAllow == 1) {
					result = "";
				}
			}
		}
		return result;
	}

	// 取得節點屬性集合 . <attribute name="value">
	public static HashMap<String, String> getNodeAttributes(Node node) {
		// The node must be non-null with a non-null attribute map, since getLength is called on it
		// unchecked; an element without attributes yields null, not an empty map.
		HashMap<String, String> result = new HashMap<String, String>();
		NamedNodeMap attr = node.getAttributes();
		for (int f = 0; f < attr.getLength(); f++) {
			Node n = attr.item(f);
			result.put(n.getNodeName(), n.getNodeValue());
		}
		if (result.size() <= 0) {
			result = null;
		}
		return result;
	}

	// 在nodelist中取得指定的節點
	public static Node getNode(NodeList xmlData, String path) {
		Node result = null;
		for (int f = 0; f < xmlData.getLength(); f++) {
			Node curr = xmlData.item(f);
			if (curr != null && curr instanceof Element
					&& path.equals(curr.getNodeName())) {
				result = curr;
				break;
			}
		}
		return result;
	}

	// 這連個函數主要處理在nodelist中只出現一次的節點的值，且該值為text
	// <Node >value</Node>

	public static Node getNode(List<Node> xmlData, String path) {
		return getNode(xmlData, path, false);
	}

	/**
	 * When remove is set, the node is taken out of the caller's list and the method returns at
	 * once, so the for-each iterator is not advanced after the change.
	 */
	public static Node getNode(List<Node> xmlData, String path, boolean remove) {
		if (xmlData != null) {
			for (Node node : xmlData) {
				if (node instanceof Element && path.equals(node.getNodeName())) {
					if (remove) {
						xmlData.remove(node);
					}
					return node;
				}
			}
			return null;
		} else {
			return null;
		}
	}

	public static String getNodeValue(NodeList xmlData, String path) {
		Node node = getNode(xmlData, path);
		return getNodeValue(node);
	}

	public static String getNodeValue(List<Node> xmlData, String path) {
		return getNodeValue(xmlData, path, false);
	}

	public static String getNodeValue(List<Node> xmlData, String path,
			boolean remove) {
		// getNode runs without removal here; the node is removed only after its text has been
		// read.
		Node node = getNode(xmlData, path);
		String result = getNodeValue(node);
		if (remove) {
			xmlData.remove(node);
		}
		return result;
	}

	// 從node中取得值
	public static String getNodeValue(Node node) {
		// Only Element nodes with children give text; <a/> and text nodes give null.
		String result = null;
		if (node != null && node.getNodeType() == Node.ELEMENT_NODE
				&& node.hasChildNodes()) {
			int len = node.getChildNodes().getLength();
			// A single child's own value is returned, so <a>x</a> gives "x" but <a><b/></a> gives
			// null, as an element's node value is null.
			if (len < 2) {
				result = node.getFirstChild().getNodeValue();
			} else {
				// 請考慮CDATA SRC文用的狀況
				NodeList children = node.getChildNodes();
				int end = children.getLength();
				StringBuilder sb = new StringBuilder();
				for (int f = 0; f < end; f++) {
					Node cItem = children.item(f);
					// CDATA sections count as Text, so <a>x<![CDATA[y]]>z</a> yields "xyz", while
					// child elements and comments are skipped.
					if (cItem != null && cItem instanceof Text) {
						sb.append(cItem.getNodeValue());
					}
				}
				result = sb.toString();
			}
		}
		return result;
	}

	// 只擷取出NODE的VALUE_NODE
	public static HashMap<String, String> getNodeValueList(Node node) {
		HashMap<String, String> result = null;
		if (node == null) {
			result = null;
		} else {
			result = getNodeValueListString(node.getChildNodes());
		}
		return result;
	}

	// 只擷取出NODE的VALUE_NODE
	public static HashMap<String, String> getNodeValueListString(NodeList node) {
		// Non-element items and elements without text are skipped because getNodeValue returns
		// null for them; a map left empty becomes null.
		HashMap<String, String> result = null;
		if (node != null) {
			HashMap<String, String> xList = new HashMap<String, String>();
			for (int f = 0; f < node.getLength(); f++) {
				String val = getNodeValue(node.item(f));
				if (val != null) {
					// A repeated child name keeps the last value: <row><id>1</id><id>2</id></row>
					// gives {id=2}.
					xList.put(node.item(f).getNodeName(), val);
				}
			}
			if (xList.size() > 0) {
				result = xList;
			}
		}
		return result;
	}

}
