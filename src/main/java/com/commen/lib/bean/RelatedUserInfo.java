/*
 * A read-only row of a related-users list, parsed from JSON. RelatedUserActivity reads yunxinAccid
 * from it to open the tapped user's page.
 */
package com.commen.lib.bean;

/** One user of a related-users list. */
public class RelatedUserInfo {
    private String yunxinAccid;
    private String name;
    private String coverPic;
    private String shortDesc;
    /**
     * appStatus is an int code, and no other method in this class uses it.
     */
    private int appStatus;

    public String getYunxinAccid() {
        return yunxinAccid;
    }

    public String getName() {
        return name;
    }

    public String getCoverPic() {
        return coverPic;
    }

    public String getShortDesc() {
        return shortDesc;
    }

    public int getAppStatus() {
        return appStatus;
    }
}
