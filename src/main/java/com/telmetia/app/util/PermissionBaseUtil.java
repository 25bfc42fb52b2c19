/*
 * Drives Android runtime-permission requests for a fixed set of permissions and reports every
 * outcome as a PermissionEvent on the default EventBus instead of returning it. getPermission
 * sends most permissions straight to a PermissionManager request through setSettingRefused, while
 * contacts first shows an explanation dialog or a settings dialog, chosen by a flag kept in
 * PermissionPreference. Before each request, noGranted sets that permission's flag, so the flag
 * records that a request has been made, not that it was refused. When the manager reports a
 * denial, a settings dialog either posts a negative event or opens the app's detail settings page.
 * Explanation dialogs can open a detail page with startActivityForResult, so the hosting activity
 * must forward its onActivityResult here for request codes 401 and 400.
 */
package com.telmetia.app.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.util.Log;

import com.telmetia.app.BooApplication;
import com.telmetia.app.dialog.DialogTypeBase1;
import com.telmetia.app.dialog.DialogTypeBase2;
import com.telmetia.app.dialog.DialogTypeBaseContact;
import com.telmetia.chat.R;
import com.telmetia.common.permission.Permission;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.telmetia.user.DefaultPageActivity;
import com.telmetia.user.DefaultPageBaseActivity;

import org.greenrobot.eventbus.EventBus;

public class PermissionBaseUtil {
    /**
     * Result code the detail page returns when the user chooses to enable the permission;
     * onActivityResult then requests it at once through setSetting.
     */
    public static final int PremissionResultTurnOn = 1001;  // 打开权限
    /**
     * Result code the detail page returns when the user declines; onActivityResult answers it with
     * a delayed negative event.
     */
    public static final int PremissionResultNot = 1002;
    /**
     * Request code both detail activities are started with; onActivityResult reads the permission
     * extra only for this code.
     */
    public static final int PremissionResultCode = 401;
    /**
     * Intent extra key that carries the permission name to the detail page and back in its result.
     */
    public static final String PremissionName = "premission_name";
    /**
     * Request code that onActivityResult treats as a return from system settings; it posts an
     * event with no permission name and the setting flag set.
     */
    public static final int PremissionSetting = 400;
    /**
     * Taken from PermissionManager.getInstance() in the constructor; every request and no-granted
     * listener in this class goes through it.
     */
    private PermissionManager mPermissionManager = null;
    /**
     * Chooses the text of the denied-location dialog. It defaults to 0, the school text, and
     * getInstance builds a fresh object on every call, so setLocationType must be called on the
     * same instance that later shows the dialog.
     */
    private int type;
    public PermissionBaseUtil() {
        mPermissionManager = PermissionManager.getInstance();
    }

    /**
     * Returns a new object on every call rather than a shared one, so per-instance state such as
     * the location type is not carried from one call to the next.
     */
    public static PermissionBaseUtil getInstance() {
        return new PermissionBaseUtil();
    }

    public boolean hasPermission(String permission) {
        return mPermissionManager.hasPermission(permission);
    }
    public void setLocationType(int type){//type 为 0 时提示学校定位，否则提示聊天室定位
        this.type = type;
    }
    /**
     * Handles contacts only and does nothing for any other permission. If the contacts flag is not
     * yet set, it shows the explanation dialog; otherwise it posts an event named
     * "refusePermission" with false instead of the permission name, so subscribers must match on
     * that string.
     */
    public void getPermissionOne(Activity context, final String permission) {
        if (permission.equals(Manifest.permission.READ_CONTACTS)) {
            if (!PermissionPreference.getInstance().getReadContactsState()) {
                showContact(context, permission);
            } else {
                EventBus.getDefault().post(new PermissionEvent("refusePermission", false));
            }
        }
    }
    /**
     * Main entry point. Storage write, camera, audio, fine location, phone state, SMS and call
     * permissions are requested directly; any other value, such as READ_EXTERNAL_STORAGE, is
     * ignored. For example, CAMERA goes to setSettingRefused, which sets the camera flag and
     * requests the permission; a denial then opens showReCamera.
     */
    public void getPermission(final Activity context, final String permission) {
        // permission must not be null, because it is dereferenced here before any comparison.
        LOGUtils.LOGE("PermissionBaseUtil.......getPermission 。。。 。 " + permission.toString());
        if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            setSettingRefused(context, permission);
        } else if (permission.equals(Manifest.permission.CAMERA)) {
            setSettingRefused(context, permission);
        } else if (permission.equals(Manifest.permission.RECORD_AUDIO)) {
            setSettingRefused(context, permission);
        } else if (permission.equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
            setSettingRefused(context, permission);
        } else if (permission.equals(Manifest.permission.READ_CONTACTS)) {
            // A false flag means contacts was never requested through this class, so the
            // explanation dialog is shown; a true flag leads to the settings dialog.
            if (!PermissionPreference.getInstance().getReadContactsState()) {
                showContact(context, permission);
            } else {
                showReContact(context, permission);
            }
        } else if (permission.equals(Manifest.permission.READ_PHONE_STATE)) {
            setSettingRefused(context, permission);
        } else if (permission.equals(Manifest.permission.SEND_SMS)) {
            setSettingRefused(context, permission);
        } else if (permission.equals(Manifest.permission.CALL_PHONE)) {
            setSettingRefused(context, permission);
        }
    }
    /**
     * Runs after a denial and shows the dialog that leads to app settings. READ_EXTERNAL_STORAGE
     * shares the storage dialog. CALL_PHONE shares the phone dialog.
     */
    private void showRefusedDialog(final Activity context, final String permission) {
        LOGUtils.LOGE("PermissionBaseUtil.......setSettingRefused 。 showRefusedDialog。。onNoGranted 。。。 。 " + permission.toString());

        // READ_CONTACTS has no branch here, so a contacts denial reported to setSettingRefused
        // opens no dialog.
        if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                || permission.equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            showReWriteExternalStorage(context, permission);
        } else if (permission.equals(Manifest.permission.CAMERA)) {
            showReCamera(context, permission);
        } else if (permission.equals(Manifest.permission.RECORD_AUDIO)) {
            showReRecordAudio(context, permission);
        } else if (permission.equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
            showReAccessFineLocation(context, permission);
        } else if (permission.equals(Manifest.permission.READ_PHONE_STATE)
                || permission.equals(Manifest.permission.CALL_PHONE)) {
            showRePhone(context, permission);
        } else if (permission.equals(Manifest.permission.SEND_SMS)) {
            showReSendSms(context, permission);
        }
    }
    //将被调用的权限状态变为已经拒绝
    private void noGranted(String permission) {
        // READ_EXTERNAL_STORAGE shares the storage flag. CALL_PHONE and any unknown or empty name
        // match no branch, so nothing is stored for them.
        if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                || permission.equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            PermissionPreference.getInstance().setWriteStorageState(true);
        } else if (permission.equals(Manifest.permission.CAMERA)) {
            PermissionPreference.getInstance().setCameraState(true);
        } else if (permission.equals(Manifest.permission.RECORD_AUDIO)) {
            PermissionPreference.getInstance().setRecordAudioState(true);
        } else if (permission.equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
            PermissionPreference.getInstance().setAccessFineLocationState(true);
        } else if (permission.equals(Manifest.permission.READ_CONTACTS)) {
            PermissionPreference.getInstance().setReadContactsState(true);
        } else if (permission.equals(Manifest.permission.READ_PHONE_STATE)) {
            PermissionPreference.getInstance().setReadPhoneState(true);
        } else if (permission.equals(Manifest.permission.SEND_SMS)) {
            PermissionPreference.getInstance().setSendSmsState(true);
        }
    }

    // 结果回调  接收权限申请结果 根据结果进行设置
    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        LOGUtils.LOGE("setResult ... onActivityResult...." + data);
        if (requestCode == PremissionResultCode) {//DefaultPageActivity 返回的结果
            if (data != null) {
                // The empty default makes noGranted a no-op when the result carries no permission
                // name.
                final String permission = data.getExtras().getString(PremissionName, "");//得到权限类型名
                // Sets the flag before the result code is checked, so even a decline makes the
                // next contacts request go to showReContact.
                noGranted(permission);

                // A result code other than the two handled here only sets the flag and posts
                // nothing.
                if (resultCode == PremissionResultNot) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The negative event is posted from a new thread about 300 ms
                                // later, not from the caller's thread; subscribers receive it
                                // according to their EventBus thread mode.
                                Thread.sleep(300);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            EventBus.getDefault().post(new PermissionEvent(permission, false));
                        }
                    }).start();
                } else if (resultCode == PremissionResultTurnOn) {
                    // Turn-on result: the permission is requested at once, and the outcome arrives
                    // through setSetting's listener.
                    setSetting(context, permission);
                }
            }
        }
        else if (requestCode == PremissionSetting) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(300);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    PermissionEvent permissionEvent= new PermissionEvent("", false);
                    permissionEvent.setSetting(true);
                    EventBus.getDefault().post(permissionEvent);
                }
            }).start();

        }
    }

    /**
     * Requests one permission and reports only what the no-granted listener receives, the
     * Permission's name and granted value; onSuccess only logs, so a grant posts nothing from this
     * path. It is called by the explanation dialogs' allow button and by onActivityResult.
     */
    public void setSetting(Context context, final String permission) {
        noGranted(permission);
        mPermissionManager.requestPermissions(context,new PermissionManager.OnRequestListener() {
            @Override
            public void onSuccess() {
                Log.e("tester-->setSetting", "setSetting");
            }
        }, permission);
        mPermissionManager.setNoGrantedListener(new PermissionManager.OnNoGrantedListener() {
            @Override
            public void onNoGranted(Permission permission) {
                LOGUtils.LOGE("PermissionBaseUtil.......setSetting 。。。onNoGranted 。。。 。 " + permission.toString());
                EventBus.getDefault().post(new PermissionEvent(permission.name, permission.granted));//发送权限名和申请结果
            }
        });
    }

    /**
     * Request path used by getPermission: a grant posts the requested name with true, and a
     * reported refusal opens the matching settings dialog instead of posting an event.
     */
    private void setSettingRefused(final Activity context, final String permission) {
        noGranted(permission);
        mPermissionManager.requestPermissions(context, new PermissionManager.OnRequestListener() {
            @Override
            public void onSuccess() {
                LOGUtils.LOGE("PermissionBaseUtil.......setSettingRefused 。。。onSuccess 。。。 。 " + permission.toString());
                EventBus.getDefault().post(new PermissionEvent(permission, true));//将当前的權限類型和結果傳遞到event中
            }
        }, permission);
        mPermissionManager.setNoGrantedListener(new PermissionManager.OnNoGrantedListener() {
            @Override
            public void onNoGranted(Permission permission) {
                LOGUtils.LOGE("PermissionBaseUtil.......setSettingRefused 。。。onNoGranted 。。。 。 " + permission.toString());
                // A report with granted true opens no dialog and posts nothing here.
                if (!permission.granted) {
                    showRefusedDialog(context, permission.name);
                }
            }
        });
    }

    /**
     * Button callback used by the three dialog builders: onLeft is the first button and onRight is
     * the second.
     */
    public interface OnBackListener {
        void onLeft();

        void onRight();
    }

    /**
     * Builds a DialogTypeBase1 with both buttons blue and sends the first button to onLeft and the
     * second to onRight; closing the dialog is ignored, and a null listener makes both buttons do
     * nothing here.
     */
    private void showDialog(Context context, String title, String content, String button1, String button2, final OnBackListener listener) {
        DialogTypeBase1 mDialogTypeBase1 = new DialogTypeBase1(context, false, -1, title, content, null,
                button1, DialogTypeBase1.DialogType.BLUE, button2, DialogTypeBase1.DialogType.BLUE, true, new DialogTypeBase1.OnDialogBackListener() {
            @Override
            public void onButton1Back() {
                if (listener != null) {
                    listener.onLeft();
                }
            }

            @Override
            public void onButton2Back() {
                if (listener != null) {
                    listener.onRight();
                }
            }

            @Override
            public void onClose() {

            }
        });
        mDialogTypeBase1.show();
    }

    /**
     * Same mapping as showDialog, but built on DialogTypeBaseContact; showContact is its only
     * caller.
     */
    private void showDialogContact(Context context, String title, String content, String button1, String button2, final OnBackListener listener) {
        DialogTypeBaseContact mDialogTypeBase1 = new DialogTypeBaseContact(context, false, -1, title, content, null,
                button1, DialogTypeBaseContact.DialogType.BLUE, button2, DialogTypeBaseContact.DialogType.BLUE, true, new DialogTypeBaseContact.OnDialogBackListener() {
            @Override
            public void onButton1Back() {
                if (listener != null) {
                    listener.onLeft();
                }
            }

            @Override
            public void onButton2Back() {
                if (listener != null) {
                    listener.onRight();
                }
            }

            @Override
            public void onClose() {

            }
        });
        mDialogTypeBase1.show();
    }

    /**
     * Builds a DialogTypeBase2 with an empty third-button label and an ignored third callback;
     * every settings dialog uses it.
     */
    private void showDialogVe(Context context, String title, String content, String button1, String button2, final OnBackListener listener) {
        new DialogTypeBase2(context, false, -1, title, content, null,
                button1, DialogTypeBase2.DialogType.BLUE, button2, DialogTypeBase2.DialogType.BLUE, "", null, true, new DialogTypeBase2.OnDialogBackListener() {
            @Override
            public void onButton1Back() {
                if (listener != null) {
                    listener.onLeft();
                }
            }

            @Override
            public void onButton2Back() {
                if (listener != null) {
                    listener.onRight();
                }
            }

            @Override
            public void onButton3Back() {

            }

            @Override
            public void onClose() {

            }
        }).show();
    }
    // 打开权限详情页面，结果在 onActivityResult 中处理
    private void openDefaultPageActivity(Activity context, String permission) {
        // The process name picks the detail activity: the main process "com.telmetia.chat" gets
        // DefaultPageActivity and any other process gets DefaultPageBaseActivity. Both use request
        // code 401, so the result comes back through onActivityResult here.
        boolean defaultProcess = BooApplication.getProcessName(context, Process.myPid()).equals("com.telmetia.chat");//判断是否是在主应用进程里面
        if (defaultProcess){
            //显示权限详情页面  DefaultPageActivity
            Intent intent = new Intent(context, DefaultPageActivity.class);
            intent.putExtra(PremissionName, permission);
            context.startActivityForResult(intent, PremissionResultCode);
            context.overridePendingTransition(R.anim.slide_in_from_right, R.anim.alpha_normal);
        }else {
            //显示权限详情页面  DefaultPageBaseActivity
            Intent intent = new Intent(context, DefaultPageBaseActivity.class);
            intent.putExtra(PremissionName, permission);
            context.startActivityForResult(intent, PremissionResultCode);
            context.overridePendingTransition(R.anim.slide_in_from_right, R.anim.alpha_normal);
        }
    }

    /**
     * Explanation dialog for storage: the first button opens the detail page and the second
     * requests the permission directly through setSetting.
     */
    private void showWriteExternalStorage(final Activity context, final String permission) {//写入存储卡要求的权限
        String title = context.getResources().getString(R.string.s_use_storage);
        String content = context.getResources().getString(R.string.s_allow_storage_access);
        String button1 = context.getResources().getString(R.string.s_read_more);
        String button2 = context.getResources().getString(R.string.s_common_allow);
        showDialog(context, title, content, button1, button2, new OnBackListener() {
            @Override
            public void onLeft() {
                openDefaultPageActivity(context, permission);
            }

            @Override
            public void onRight() {
                setSetting(context, permission);
                //通过 PermissionManager 发起权限请求
            }
        });
    }

    /**
     * Settings dialog after a storage denial: the first button posts a negative event, and the
     * second opens the app detail settings page without posting anything.
     */
    private void showReWriteExternalStorage(final Activity context, final String permission) {//不允许访问后的提示框
        LOGUtils.LOGE("PermissionBaseUtil showReWriteExternalStorage .....");
        String title = context.getResources().getString(R.string.s_use_storage);
        String content = context.getResources().getString(R.string.s_allow_storage_access);
        String button1 = context.getResources().getString(R.string.s_common_stayalone);
        String button2 = context.getResources().getString(R.string.s_common_settings);
        showDialogVe(context, title, content, button1, button2, new OnBackListener() {
            @Override
            public void onLeft() {
                EventBus.getDefault().post(new PermissionEvent(permission, false));
            }

            @Override
            public void onRight() {
                PageJumpUtil.jumpAppDetailSetting(context);
            }
        });
    }

    /**
     * Explanation dialog for the camera, with the same button wiring as the storage one.
     */
    private void showCamera(final Activity context, final String permission) {
        String title = context.getResources().getString(R.string.s_use_camera);
        String content = context.getResources().getString(R.string.s_common_boo_access_cam);
        String button1 = context.getResources().getString(R.string.s_read_more);
        String button2 = context.getResources().getString(R.string.s_common_allow);
        showDialog(context, title, content, button1, button2, new OnBackListener() {
            @Override
            public void onLeft() {
                openDefaultPageActivity(context, permission);
            }

            @Override
            public void onRight() {
                setSetting(context, permission);
            }
        });
    }

    /**
     * Settings dialog after a camera denial: stay posts false, and settings opens the app detail
     * page.
     */
    private void showReCamera(final Activity context, final String permission) {
        LOGUtils.LOGE("PermissionBaseUtil showReCamera .....");
        String title = context.getResources().getString(R.string.s_use_camera);
        String content = context.getResources().getString(R.string.s_allow_camera_access);
        String button1 = context.getResources().getString(R.string.s_common_stayalone);
        String button2 = context.getResources().getString(R.string.s_common_settings);
        showDialogVe(context, title, content, button1, button2, new OnBackListener() {
            @Override
            public void onLeft() {
                EventBus.getDefault().post(new PermissionEvent(permission, false));
            }

            @Override
            public void onRight() {
                PageJumpUtil.jumpAppDetailSetting(context);
            }
        });
    }

    /**
     * Explanation dialog for the microphone; read more opens the detail page and allow requests
     * the permission.
     */
    private void showRecordAudio(final Activity context, final String permission) {
        String title = context.getResources().getString(R.string.s_use_microphone);
        String content = context.getResources().getString(R.string.s_common_boo_access_micro);
        String button1 = context.getResources().getString(R.string.s_read_more);
        String button2 = context.getResources().getString(R.string.s_common_allow);
        showDialog(context, title, content, button1, button2, new OnBackListener() {
            @Override
            public void onLeft() {
                openDefaultPageActivity(context, permission);
            }

            @Override
            public void onRight() {
                setSetting(context, permission);
            }
        });
    }

    /**
     * Settings dialog after a microphone denial, with the same two outcomes as the other settings
     * dialogs.
     */
    private void showReRecordAudio(final Activity context, final String permission) {
        LOGUtils.LOGE("PermissionBaseUtil showReRecordAudio .....");
        String title = context.getResources().getString(R.string.s_use_microphone);
        String content = context.getResources().getString(R.string.s_allow_microphone_access);
        String button1 = context.getResources().getString(R.string.s_common_stayalone);
        String button2 = context.getResources().getString(R.string.s_common_settings);
        showDialogVe(context, title, content, button1, button2, new OnBackListener() {
            @Override
            public void onLeft() {
                EventBus.getDefault().post(new PermissionEvent(permission, false));
            }

            @Override
            public void onRight() {
                PageJumpUtil.jumpAppDetailSetting(context);
            }
        });
    }

    /**
     * Explanation dialog for location, which always uses the school text whatever the value of
     * type.
     */
    private void showAccessFineLocation(final Activity context, final String permission) {
        String title = context.getResources().getString(R.string.s_finding_school);
        String content = context.getResources().getString(R.string.s_loca_nearby_able);
        String button1 = context.getResources().getString(R.string.s_read_more);
        String button2 = context.getResources().getString(R.string.s_common_allow);
        showDialog(context, title, content, button1, button2, new OnBackListener() {
            @Override
            public void onLeft() {
                openDefaultPageActivity(context, permission);
            }

            @Override
            public void onRight() {
                setSetting(context, permission);
            }
        });
    }

    /**
     * Only the title and content differ between the branches: 0 gives the school text and any
     * other value the chatroom text. Both branches post false on stay and open the app detail page
     * on settings.
     */
    private void showReAccessFineLocation(final Activity context, final String permission) {
        LOGUtils.LOGE("PermissionBaseUtil showReAccessFineLocation .....");
        if (type == 0) {
            String title = context.getResources().getString(R.string.s_finding_school);
            String content = context.getResources().getString(R.string.s_use_loca_school);
            String button1 = context.getResources().getString(R.string.s_common_stayalone);
            String button2 = context.getResources().getString(R.string.s_common_settings);
            showDialogVe(context, title, content, button1, button2, new OnBackListener() {
                @Override
                public void onLeft() {
                    EventBus.getDefault().post(new PermissionEvent(permission, false));

                }

                @Override
                public void onRight() {
                    PageJumpUtil.jumpAppDetailSetting(context);
                }
            });
        } else {
            String title = context.getResources().getString(R.string.s_location_off);
            String content = context.getResources().getString(R.string.s_chatroom_location_access);
            String button1 = context.getResources().getString(R.string.s_common_stayalone);
            String button2 = context.getResources().getString(R.string.s_common_settings);
            showDialogVe(context, title, content, button1, button2, new OnBackListener() {
                @Override
                public void onLeft() {
                    EventBus.getDefault().post(new PermissionEvent(permission, false));

                }

                @Override
                public void onRight() {
                    PageJumpUtil.jumpAppDetailSetting(context);
                }
            });
        }
    }

    /**
     * Explanation dialog for contacts, shown while the contacts flag is false; it is the only user
     * of showDialogContact.
     */
    private void showContact(final Activity context, final String permission) {
        String title = context.getResources().getString(R.string.s_find_frd_access);
        String content = context.getResources().getString(R.string.s_find_choose_access);
        String button1 = context.getResources().getString(R.string.s_read_more);
        String button2 = context.getResources().getString(R.string.s_common_allow);
        showDialogContact(context, title, content, button1, button2, new OnBackListener() {
            @Override
            public void onLeft() {
                openDefaultPageActivity(context, permission);
            }

            @Override
            public void onRight() {
                setSetting(context, permission);
            }
        });
    }

    /**
     * Settings dialog shown once the contacts flag is set, reached from getPermission without a
     * new system request.
     */
    private void showReContact(final Activity context, final String permission) {
        LOGUtils.LOGE("PermissionBaseUtil showReContact .....");
        String title = context.getResources().getString(R.string.s_contact);
        String content = context.getResources().getString(R.string.s_worry_able_now);
        String button1 = context.getResources().getString(R.string.s_common_stayalone);
        String button2 = context.getResources().getString(R.string.s_common_settings);
        showDialogVe(context, title, content, button1, button2, new OnBackListener() {
            @Override
            public void onLeft() {
                EventBus.getDefault().post(new PermissionEvent(permission, false));
            }

            @Override
            public void onRight() {
                PageJumpUtil.jumpAppDetailSetting(context);
            }
        });

    }

    /**
     * Explanation dialog for phone access; read more opens the detail page and allow requests the
     * permission.
     */
    private void showPhone(final Activity context, final String permission) {
        String title = context.getResources().getString(R.string.s_use_phone);
        String content = context.getResources().getString(R.string.s_allow_phone_access);
        String button1 = context.getResources().getString(R.string.s_read_more);
        String button2 = context.getResources().getString(R.string.s_common_allow);
        showDialog(context, title, content, button1, button2, new OnBackListener() {
            @Override
            public void onLeft() {
                openDefaultPageActivity(context, permission);
            }

            @Override
            public void onRight() {
                setSetting(context, permission);
            }
        });
    }

    /**
     * READ_PHONE_STATE and CALL_PHONE denials both arrive here and show the same phone text, so
     * the posted event carries whichever of the two names was refused.
     */
    private void showRePhone(final Activity context, final String permission) {
        LOGUtils.LOGE("PermissionBaseUtil showRePhone .....");
        LOGUtils.LOGE("PermissionBaseUtil showRePhone .....");
        String title = context.getResources().getString(R.string.s_use_phone);
        String content = context.getResources().getString(R.string.s_allow_phone_access);
        String button1 = context.getResources().getString(R.string.s_common_stayalone);
        String button2 = context.getResources().getString(R.string.s_common_settings);
        showDialogVe(context, title, content, button1, button2, new OnBackListener() {
            @Override
            public void onLeft() {
                EventBus.getDefault().post(new PermissionEvent(permission, false));
            }

            @Override
            public void onRight() {
                PageJumpUtil.jumpAppDetailSetting(context);
            }
        });
    }

    /**
     * Explanation dialog for SMS, with the same button wiring as the other explanation dialogs.
     */
    private void showSendSms(final Activity context, final String permission) {
        String title = context.getResources().getString(R.string.s_use_sms);
        String content = context.getResources().getString(R.string.s_allow_sms_access);
        String button1 = context.getResources().getString(R.string.s_read_more);
        String button2 = context.getResources().getString(R.string.s_common_allow);
        showDialog(context, title, content, button1, button2, new OnBackListener() {
            @Override
            public void onLeft() {
                openDefaultPageActivity(context, permission);
            }

            @Override
            public void onRight() {
                setSetting(context, permission);
            }
        });
    }

    /**
     * Settings dialog after an SMS denial: stay posts false, and settings opens the app detail
     * page.
     */
    private void showReSendSms(final Activity context, final String permission) {
        LOGUtils.LOGE("PermissionBaseUtil showReSendSms .....");
        String title = context.getResources().getString(R.string.s_use_sms);
        String content = context.getResources().getString(R.string.s_allow_sms_access);
        String button1 = context.getResources().getString(R.string.s_common_stayalone);
        String button2 = context.getResources().getString(R.string.s_common_settings);
        showDialogVe(context, title, content, button1, button2, new OnBackListener() {
            @Override
            public void onLeft() {
                EventBus.getDefault().post(new PermissionEvent(permission, false));
            }

            @Override
            public void onRight() {
                PageJumpUtil.jumpAppDetailSetting(context);
            }
        });
    }
}
