// Stand-in for the maker's SDK: the kinds of web page BFYMethod.openUrl can open.
package com.bafenyi.zh.bafenyilib.util;

public class Enum {
    public enum UrlType {
        UrlTypePrivacy, UrlTypeUserAgreement
    }
}
