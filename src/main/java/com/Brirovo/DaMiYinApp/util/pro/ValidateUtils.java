package com.Brirovo.DaMiYinApp.util.pro;

/**
 * 与 util.ValidateUtils 是同一个校验工具
 */
public class ValidateUtils extends com.Brirovo.DaMiYinApp.util.ValidateUtils {
}
