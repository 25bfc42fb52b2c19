/*
 * Holds an app's display name, package name and version as a stored entity that also serializes to
 * JSON under the snake_case keys given by the JSONField annotations. The no-argument and Context
 * constructors fill package name and version through AppUtil. The no-argument form and create()
 * read PreferenceManager.mContext, which must be set before either is called. The three-argument
 * constructor takes all values as given.
 */
package com.telmetia.app.statistics.model;

import android.content.Context;

import com.alibaba.fastjson.annotation.JSONField;
import com.telmetia.app.util.AppUtil;
import com.telmetia.common.PreferenceManager;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class AppModel {
    /**
     * Package-private so the cursor in this package can read it and write back the id assigned on
     * put.
     */
    @Id
    long id;

    @JSONField(name = "app_display_name")
    public String displayName = "BOO!";
    @JSONField(name = "app_bundle_id")
    public String bundleId;
    @JSONField(name = "app_version")
    public String version;

    public static AppModel create() {
        return new AppModel(PreferenceManager.mContext);
    }

    public static AppModel create(Context context) {
        return new AppModel(context);
    }

    public AppModel() {
        this.bundleId = AppUtil.getLocalPackageName(PreferenceManager.mContext);
        this.version = AppUtil.getLocalVersionName(PreferenceManager.mContext);
    }

    public AppModel(Context context) {
        this.bundleId = AppUtil.getLocalPackageName(context);
        this.version = AppUtil.getLocalVersionName(context);
    }

    public AppModel(String displayName, String bundleId, String version) {
        this.displayName = displayName;
        this.bundleId = bundleId;
        this.version = version;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getBundleId() {
        return bundleId;
    }

    public void setBundleId(String bundleId) {
        this.bundleId = bundleId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
