/*
 * Mutable holder for one scan result: hashes, path, package name, version code, rating, type codes
 * and an array of virus names. Every field is public and also has a matching getter and setter, so
 * callers may read or write it either way. Nothing is checked or derived; each accessor only
 * stores or returns a value.
 */
package com.bridalix.security.bean;

public class BDJsonResult {
    public String apkmd5;
    public int from;
    public String magic_md;
    public String path;
    public String pkgname;
    /**
     * Like every int field here, this reads as 0 until a setter or direct assignment gives it a
     * value.
     */
    public int rating;
    public String sha1;
    public int sub_type;
    public int type;
    public int vcode;
    /**
     * This stays null until set, and the getter returns this same array reference, so any change
     * made through it shows in this object.
     */
    public String[] virus_name;

    public String getApkmd5() {
        return apkmd5;
    }

    public int getFrom() {
        return from;
    }

    public String getMagic_md() {
        return magic_md;
    }

    public String getPath() {
        return path;
    }

    public String getPkgname() {
        return pkgname;
    }

    public int getRating() {
        return rating;
    }

    public String getSha1() {
        return sha1;
    }

    public int getSub_type() {
        return sub_type;
    }

    public int getType() {
        return type;
    }

    public int getVcode() {
        return vcode;
    }

    public String[] getVirus_name() {
        return virus_name;
    }

    public void setApkmd5(String apkmd5) {
        this.apkmd5 = apkmd5;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public void setMagic_md(String magic_md) {
        this.magic_md = magic_md;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPkgname(String pkgname) {
        this.pkgname = pkgname;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public void setSha1(String sha1) {
        this.sha1 = sha1;
    }

    public void setSub_type(int sub_type) {
        this.sub_type = sub_type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVcode(int vcode) {
        this.vcode = vcode;
    }

    public void setVirus_name(String[] virus_name) {
        this.virus_name = virus_name;
    }
}
