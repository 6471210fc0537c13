package com.Brirovo.DaMiYinApp.util.sharedpref;

/**
 * 标记持有一个 SharedPreferences 文件的类
 */
interface ISharedPrefHolder {
}
