/*
 * Holds one game with a getter and setter per field and no checks, so any string may be null until
 * set and the int flags start at 0; DbGameHelper's table and the game list entries are the two
 * places these values come from.
 */
package com.Zenbevio.data;

/**
 * One camera game: the fields of an entry of the game list ("gameId", "name", "sceneName",
 * "icon", "resource", "minimumVersion") plus the local state kept in the BooGame table (isnew,
 * localpath, isdownload). isdownload 1 means the resource still has to be fetched.
 */
public class UnityGameClass {
    private String gameId;
    private String name;
    private String sceneName;
    private String icon;
    private String resource;
    private String minimumVersion;
    /**
     * Int flag as the table stores it; 0 until a setter or a stored row gives another value.
     */
    private int isnew = 0;
    /**
     * Null until a local path is set.
     */
    private String localpath;
    /**
     * Starts at 0, so a freshly built object reads as not needing a fetch until it is set to 1.
     */
    private int isdownload = 0;

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSceneName() {
        return sceneName;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getResource() {
        return resource;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }

    public String getMinimumVersion() {
        return minimumVersion;
    }

    public void setMinimumVersion(String minimumVersion) {
        this.minimumVersion = minimumVersion;
    }

    public int getIsnew() {
        return isnew;
    }

    public void setIsnew(int isnew) {
        this.isnew = isnew;
    }

    public String getLocalpath() {
        return localpath;
    }

    public void setLocalpath(String localpath) {
        this.localpath = localpath;
    }

    public int getIsdownload() {
        return isdownload;
    }

    public void setIsdownload(int isdownload) {
        this.isdownload = isdownload;
    }
}
