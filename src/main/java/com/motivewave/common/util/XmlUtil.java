/*
 * Parses an XML string into a DOM Document, wrapping any parse error in MWException with code 0,
 * and reads the text of a named child element.
 */
package com.motivewave.common.util;

import com.motivewave.common.MWException;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

public class XmlUtil {
  public static Document parse(String xml) {
    try {
      return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
    } catch (Exception e) {
      throw new MWException(e.getMessage(), 0, e);
    }
  }

  /** Text of the first child element of that name, else null */
  public static String getChildText(String name, Element parent) {
    // Only direct children are checked, not deeper descendants; the text returned includes that of
    // any nested elements.
    for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
      if (n instanceof Element && name.equals(n.getNodeName())) return n.getTextContent();
    }
    return null;
  }
}
