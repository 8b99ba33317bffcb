/*
 * Plain data holder pairing a week string with a list of rest-day strings.
 */
package com.dorvenia.yiqimei.module.launcher.dal.model;

import java.util.List;

public class RestResModel {
    public String week;
    public List<String> restDay;
}
