package com.Brirovo.DaMiYinApp.view;

//  文件信息类
public class FileInfo {
}
