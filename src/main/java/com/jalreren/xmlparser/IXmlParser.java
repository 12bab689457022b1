/*
 * Contract for turning an XML string into a typed result object.
 */
package com.jalreren.xmlparser;

/**
 * xml解析
 */
public interface IXmlParser<T> {
  T parse(String xmlString) throws Exception;
}
