/*
 * Filters a requested list of runtime permissions down to those not yet granted, asks for the rest
 * through RxPermissions, and reports back through two callbacks: a per-result listener stored on
 * the singleton and a per-call success listener. The instance is reachable only through
 * getInstance, which also binds the static rxPermissions field, so that field is set before any
 * instance method runs. Both request methods follow the same path: filter, return early when
 * nothing is missing, request, forward each result, then recheck the full original list on
 * completion. The second variant also shows an explanatory dialog for some denied permissions.
 */
package com.telmetia.app.util;

import android.Manifest;
import android.content.Context;
import android.support.annotation.NonNull;

import com.telmetia.app.BooApplication;
import com.telmetia.chat.R;
import com.telmetia.common.permission.Permission;
import com.telmetia.common.permission.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;

/**
 * 权限统一管理类
 */
public class PermissionManager {

    /**
     * Static and reassigned on every getInstance call; every instance method reads it, which works
     * because an instance can only be obtained through getInstance.
     */
    private static RxPermissions rxPermissions;

    /**
     * Single listener slot shared by every request; the result callbacks read it when each result
     * arrives, so a listener set or cleared later also affects requests already in flight.
     */
    private OnNoGrantedListener mNoGrantedListener;

    /**
     * 获取单例
     */
    public static PermissionManager getInstance() {
        // Built from the application context rather than any caller's context.
        rxPermissions = RxPermissions
                .getInstance(BooApplication.applicationContext);
        rxPermissions.setLogging(true);
        // The JVM initialises Holder on first access, so the manager is created lazily and only
        // once, even with concurrent callers.
        return Holder.MANAGER;
    }

    /**
     * 申请权限
     *
     * @param context  上下文
     * @param listener 申请权限结果回调
     */
    public void requestPermissions(final Context context, final OnRequestListener listener,
            final String... permissions) {
        //过滤已申请的权限
        List<String> tmpPermission = new ArrayList<>();
        // Keeps only permissions not already granted, in input order; duplicates in the input stay
        // duplicated.
        for (int i = 0; i < permissions.length; i++) {
            if (!rxPermissions.isGranted(permissions[i])) {
                tmpPermission.add(permissions[i]);
            }
        }

        //已全部申请
        if (tmpPermission.size() == 0) {
            // Reached when every permission is already granted or none were passed; success is
            // reported synchronously and no request or result callback happens.
            if (listener != null) {
                listener.onSuccess();
            }
            return;
        }

        //转换成字符串数组
        String[] requestPermission = new String[tmpPermission.size()];
        for (int i = 0; i < requestPermission.length; i++) {
            requestPermission[i] = tmpPermission.get(i);
        }

        //申请权限
        rxPermissions.requestEach(requestPermission)
                .subscribe(new Action1<Permission>() {
                    // Runs once per requested permission; every non-null result, granted or
                    // denied, is handed to the no-granted listener, which must check the result's
                    // state itself.
                    @Override
                    public void call(Permission permission) {
                        //申请权限结果回调
                        if (permission != null) {
                            //通知未获取权限监听
                            if (mNoGrantedListener != null) {
                                mNoGrantedListener.onNoGranted(permission);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    // On error the stream ends without completing, so the success listener is not
                    // called and the caller gets no signal besides the printed trace.
                    @Override
                    public void call(Throwable throwable) {
                        //申请异常
                        throwable.printStackTrace();
                    }
                }, new Action0() {
                    // Checks the whole original list, not only the requested subset. Example with
                    // CAMERA and RECORD_AUDIO, camera granted and audio denied: i=0 passes but is
                    // not last, i=1 fails and breaks, so no success. With both granted, i=1 equals
                    // length-1 and onSuccess fires once.
                    @Override
                    public void call() {
                        //申请最终结果
                        for (int i = 0; i < permissions.length; i++) {
                            if (!rxPermissions.isGranted(permissions[i])) {
                                break;
                            }
                            if (i == permissions.length - 1) {
                                if (listener != null) {
                                    listener.onSuccess();
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Same flow as the method above, plus a permission-specific explanation dialog for each denied
     * result; each dialog's cancel click is forwarded to dialog_listener, which must not be null.
     */
    public void requestPermissions(final Context context, final OnRequestListener listener,
            @NonNull final PermissionDialogUtil.DialogInterface dialog_listener, final String... permissions) {
        //过滤已申请的权限
        List<String> tmpPermission = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (!rxPermissions.isGranted(permissions[i])) {
                tmpPermission.add(permissions[i]);
            }
        }

        //已全部申请
        if (tmpPermission.size() == 0) {
            if (listener != null) {
                listener.onSuccess();
            }
            return;
        }

        //转换成字符串数组
        String[] requestPermission = new String[tmpPermission.size()];
        for (int i = 0; i < requestPermission.length; i++) {
            requestPermission[i] = tmpPermission.get(i);
        }
        //申请权限
        rxPermissions.requestEach(requestPermission)
                .subscribe(new Action1<Permission>() {
                    // A denied permission gets a dialog chosen by its name. Every result, granted
                    // or not, goes to the no-granted listener, as in the method above.
                    @Override
                    public void call(Permission permission) {
                        //申请权限结果回调
                        if (!permission.granted) {
                            //通知未获取权限监听
                            if (mNoGrantedListener != null) {
                                mNoGrantedListener.onNoGranted(permission);
                            }
                            //弹出权限说明对话框
                            if (permission.name.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                // Title and message come from string resources; when several
                                // permissions are denied in one request, each one shows its own
                                // dialog.
                                PermissionDialogUtil.show(context, context.getResources().getString(R.string.s_use_storage),
                                        context.getResources().getString(R.string.s_allow_storage_access),
                                        new PermissionDialogUtil.DialogInterface() {
                                            @Override
                                            public void clickCancel() {
                                                dialog_listener.clickCancel();
                                            }
                                        });
                            } else if (permission.name.equals(Manifest.permission.CAMERA)) {
                                PermissionDialogUtil.show(context, context.getResources().getString(R.string.s_use_camera),
                                        context.getResources().getString(R.string.s_allow_camera_access),
                                        new PermissionDialogUtil.DialogInterface() {
                                            @Override
                                            public void clickCancel() {
                                                dialog_listener.clickCancel();
                                            }
                                        });
                            } else if (permission.name.equals(Manifest.permission.RECORD_AUDIO)) {
                                PermissionDialogUtil.show(context, context.getResources().getString(R.string.s_use_microphone),
                                        context.getResources().getString(R.string.s_common_allow_access_micro), new PermissionDialogUtil.DialogInterface() {
                                            @Override
                                            public void clickCancel() {
                                                dialog_listener.clickCancel();
                                            }
                                        });
                            } else if (permission.name.equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                                //定位权限不弹对话框
                            } else if (permission.name.equals(Manifest.permission.READ_CONTACTS)) {
                                PermissionDialogUtil.show(context, context.getResources().getString(R.string.s_use_contacts),
                                        context.getResources().getString(R.string.s_allow_contacts_access),
                                        new PermissionDialogUtil.DialogInterface() {
                                            @Override
                                            public void clickCancel() {
                                                dialog_listener.clickCancel();
                                            }
                                        });
                            } else if (permission.name.equals(Manifest.permission.READ_PHONE_STATE)) {
                                PermissionDialogUtil.show(context, context.getResources().getString(R.string.s_use_phone),
                                        context.getResources().getString(R.string.s_allow_phone_access), new PermissionDialogUtil.DialogInterface() {
                                            @Override
                                            public void clickCancel() {
                                                dialog_listener.clickCancel();
                                            }
                                        });
                            } else if (permission.name.equals(Manifest.permission.SEND_SMS)) {
                                PermissionDialogUtil.show(context, context.getResources().getString(R.string.s_use_sms),
                                        context.getResources().getString(R.string.s_allow_sms_access),
                                        new PermissionDialogUtil.DialogInterface() {
                                            @Override
                                            public void clickCancel() {
                                                dialog_listener.clickCancel();
                                            }
                                        });
                            }

                        } else {
                            if (mNoGrantedListener != null) {
                                mNoGrantedListener.onNoGranted(permission);
                            }
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        //申请异常
                        throwable.printStackTrace();
                    }
                }, new Action0() {
                    // Same completion rule as above: success only if every originally passed
                    // permission is granted now, whether or not a dialog was shown.
                    @Override
                    public void call() {
                        //申请最终结果
                        for (int i = 0; i < permissions.length; i++) {
                            if (!rxPermissions.isGranted(permissions[i])) {
                                break;
                            }
                            if (i == permissions.length - 1) {
                                if (listener != null) {
                                    listener.onSuccess();
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 设置未授权权限监听
     */
    public void setNoGrantedListener(OnNoGrantedListener onNoGrantedListener) {
        // Replaces the single shared listener; passing null stops notifications for every request,
        // including ones already started.
        mNoGrantedListener = onNoGrantedListener;
    }

    /**
     * 是否已授权
     *
     * @param permission 相关权限
     * @return 是否已授权
     */
    public boolean hasPermission(String... permission) {
        // Returns true for an empty argument list; stops at the first permission not granted.
        for (int i = 0; i < permission.length; i++) {
            if (!rxPermissions.isGranted(permission[i])) {
                return false;
            }
        }
        return true;
    }

    /**
     * 申请权限
     *
     * @param permission 相关权限
     */
    public Observable<Permission> requesionPermission(String... permission) {
        // Raw request: no filtering of already-granted permissions, no dialogs, and neither
        // listener is notified; results reach only whoever subscribes to the returned stream.
        return rxPermissions.requestEach(permission);
    }

    /**
     * Called at most once per request call, and only when every passed permission is granted.
     */
    public interface OnRequestListener {
        void onSuccess();
    }

    /**
     * Receives each result from both request methods, granted ones included.
     */
    public interface OnNoGrantedListener {
        void onNoGranted(Permission permission);
    }

    /**
     * Its field is initialised on the first access to Holder, which only getInstance makes.
     */
    private static final class Holder {
        public static final PermissionManager MANAGER = new PermissionManager();
    }
}
