package com.obdario.control.tools;

/**
 * 基本工具类
 */
public class ToolBase {
}
