// Stand-in for the vivo ad SDK: a back link passed with the ad parameters; the stand-in ignores it.
package com.vivo.mobilead.model;

public class BackUrlInfo {
    public BackUrlInfo(String url, String btnName) {
    }
}
