/*
 * Empty class in the launcher global package; it declares no constants or members.
 */
package com.dorvenia.yiqimei.module.launcher.global;

public class LauncherConstants 
{
}
