package com.Brirovo.DaMiYinApp.util;

/**
 * 与 AppContextHolder 是同一个工具
 */
public class UIUtils extends AppContextHolder {
}
