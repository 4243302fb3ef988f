/*
 * Shows a voice-and-text message thread for one disabled-person record and lets the user add
 * messages or clear the whole thread. onCreate resolves the record id, module, user name and role
 * code from the intent, or from the logged-in Disabler when no id was passed, and then calls init.
 * init wires the input bar and starts getDatas, which loads the thread into datas and mAdapter.
 * Typed text and finished recordings both go through submintChat, which appends the saved message
 * to the same list on success. showDelDialog empties that list once the server confirms the
 * delete.
 */
package net.welrevex.zhlf.activity.recorder;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvotor.base.BaseActivity;
import com.lorvotor.bean.Disabler;
import com.lorvotor.bean.DisablerInteractiveChat;
import com.lorvotor.bean.User;
import com.lorvotor.manager.AppApplication;
import com.lorvotor.model.GetData;
import com.lorvotor.model.GetDataParam;
import com.lorvotor.ui.AudioRecorderButton;
import com.lorvotor.util.DialogUtil;
import com.lorvotor.util.HttpUtil;
import com.lorvotor.util.LogUtils;
import com.lorvotor.util.SubmitSweetDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import net.welrevex.zhlf.R;

import org.minetec.util.CharSeqUtil;
import org.minetec.util.JsonUtil;
import org.minetec.view.SweetDialog;

public class VoiceChatActivity extends BaseActivity {
    private ListView listView;
    private EditText sendmessage;
    /**
     * Holds the text field and send button, and is swapped with the recorder button when the input
     * mode changes.
     */
    private RelativeLayout mBottom;//底部的栏
    private ImageView ivPopUp;//切换咋播键盘和语音的转换键
    /**
     * True while the voice recorder button is showing in place of the text bar; ivPopUp's click
     * listener flips it.
     */
    private boolean btn_vocie = false;//判断是否是语音键盘，默认不是
    private AudioRecorderButton mAudioRecorderButton;//音频输入按钮
    private RelativeLayout rlBottom;
    private Button sendBtn;
    private Button reserveBtn;

    /**
     * Stays null until getDatas gets a response with data or the first message is saved, so code
     * that adds to it must create it first.
     */
    private List<DisablerInteractiveChat> datas;
    private ChatMsgViewAdapter mAdapter;

    private String disBaseID;
    private String funcModule;
    private String userName;
    private String roleCode;

    /**
     * 当前用户
     */
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vicoe_chat);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        TextView tvTitle = (TextView) findViewById(R.id.tv_head_title);
        tvTitle.setText("语音留言");

        reserveBtn = (Button) findViewById(R.id.btn_reserve);
        reserveBtn.setText("清空");
        reserveBtn.setOnClickListener(listener);

        disBaseID = this.getIntent().getStringExtra("disBaseID");

        funcModule = this.getIntent().getStringExtra("funcModule");

        userName = this.getIntent().getStringExtra("userName");

        roleCode = this.getIntent().getStringExtra("roleCode");

        AppApplication app;
        // With no record id in the intent, the thread belongs to the logged-in user, who is cast
        // to Disabler here and supplies all four values; the module is then fixed to
        // "DisableUser".
        if (CharSeqUtil.isNullOrEmpty(disBaseID)) {
            app = ((AppApplication) getApplication());
            Disabler disabler = (Disabler) app.getUser_2();
            disBaseID = disabler.getDisId();
            funcModule = "DisableUser";
            userName = disabler.getUserName();
            roleCode = disabler.getRole().getRoleCode();
        }

        // user is read after the fallback, so it is the logged-in user in both cases; its JSON
        // goes with every save request.
        app = ((AppApplication) getApplication());
        user = app.getUser_2();

        init();
    }

    /**
     * 初始化内容
     */
    private void init() {
        listView = (ListView) findViewById(R.id.listview);
        rlBottom = (RelativeLayout) findViewById(R.id.rl_bottom);

        reserveBtn.setVisibility(View.GONE);

        // funcModule must be non-null here, whether it came from the intent or from the fallback
        // in onCreate. For any module other than "DisableUser", the bottom bar shows only for role
        // group "1" with a unit code longer than 23 characters; for "DisableUser" the layout's own
        // visibility is kept.
        if (!funcModule.equals("DisableUser")) {
            if ("1".equals(user.getRole().getRoleGroup()) && user.getUnit().getUnitCode().length() > 23) {
                rlBottom.setVisibility(View.VISIBLE);
            } else {
                rlBottom.setVisibility(View.GONE);

            }
        }
        mBottom = (RelativeLayout) findViewById(R.id.btn_bottom);
        ivPopUp = (ImageView) findViewById(R.id.ivPopUp);
        sendmessage = (EditText) findViewById(R.id.et_sendmessage);
        sendBtn = (Button) findViewById(R.id.btn_send);
        sendBtn.setOnClickListener(listener);
        mAudioRecorderButton = (AudioRecorderButton) findViewById(R.id.btn_rcd);

        // 切换底部的文字输入栏和语音按钮
        ivPopUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap toggles between the two modes and swaps the icon so it matches the mode
                // now showing.
                if (btn_vocie) {
                    mBottom.setVisibility(View.VISIBLE);
                    mAudioRecorderButton.setVisibility(View.GONE);
                    ivPopUp.setImageResource(R.drawable.chatting_setmode_msg_btn);
                    btn_vocie = false;
                } else {
                    mBottom.setVisibility(View.GONE);
                    mAudioRecorderButton.setVisibility(View.VISIBLE);
                    ivPopUp.setImageResource(R.drawable.chatting_setmode_voice_btn);
                    btn_vocie = true;
                }
            }
        });

        // When a recording ends, it is saved as a message whose content is the audio file's name,
        // and the file itself goes with the same request.
        mAudioRecorderButton.setFinishRecorderCallBack(new AudioRecorderButton.AudioFinishRecorderCallBack() {
            @Override
            public void onFinish(float seconds, String filePath) {
                DisablerInteractiveChat chat = new DisablerInteractiveChat();
                chat.setCreateTime(new Date());
                chat.setUpdateTime(new Date());
                chat.setDisableID(disBaseID);
                File mFile = new File(filePath);
                if (mFile != null) {
                    chat.setUserName(userName);
                    chat.setRoleCode(roleCode);
                    chat.setContent(mFile.getName());
                    submintChat(chat, mFile);
                }
            }
        });
        getDatas();
    }

    /**
     * Shared by the clear button and the send button, telling them apart by view id.
     */
    private OnClickListener listener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_reserve:
                    showDelDialog();
                    break;
                case R.id.btn_send:
                    // Typed text must be non-empty and pass CharSeqUtil.isAllChinese, or a toast
                    // is shown and nothing is sent.
                    if (CharSeqUtil.isNullOrEmpty(sendmessage.getText().toString())) {
                        Toast.makeText(VoiceChatActivity.this, "请输入内容", Toast.LENGTH_SHORT).show();
                        return;
                    } else if (!CharSeqUtil.isAllChinese(sendmessage.getText().toString())) {
                        Toast.makeText(VoiceChatActivity.this, "请输入中文", Toast.LENGTH_SHORT).show();
                        return;
                    } else {

                        DisablerInteractiveChat chat = new DisablerInteractiveChat();
                        chat.setCreateTime(new Date());
                        chat.setUpdateTime(new Date());
                        chat.setDisableID(disBaseID);
                        chat.setUserName(userName);
                        chat.setRoleCode(roleCode);
                        chat.setContent(sendmessage.getText().toString());
                        // A null file means a plain text message, so submintChat attaches nothing.
                        submintChat(chat, null);

                    }
                    break;
            }
        }
    };
    /**
     * Asks for confirmation before deleting every message for disBaseID. The request arguments are
     * built and logged before the dialog opens, and they are sent only when the user confirms.
     */
    private void showDelDialog() {
        final Map<String, String> args = new HashMap<>();
        args.put("userJson", JsonUtil.toJson(((AppApplication) getApplication()).getUser_2()));
        args.put("disableID", disBaseID);
        args.put("param", GetDataParam.Delete_Dis_Interactive_Chat.name());

        final SweetDialog saveDialog = new SweetDialog(this);
        saveDialog.setContentView(R.layout.dialog_msg_default);
        saveDialog.setCancelable(false);
        saveDialog.setText(R.id.tv_msg, "点击确定，将会删除所有留言！");
        for (Entry<String, String> e : args.entrySet()) {
            Log.i(e.getKey(), e.getValue());
        }

        saveDialog.show();
        saveDialog.setOnClickListener(R.id.btn_cancel, new OnClickListener() {
            @Override
            public void onClick(View v) {
                saveDialog.dismiss();
            }
        });

        saveDialog.setOnClickListener(R.id.btn_ensure, new OnClickListener() {
            @Override
            public void onClick(View v) {
                saveDialog.dismiss();
                // A progress dialog stays up during the request, and its animation then shows the
                // result: 1 for success, 0 for failure, with the server's message.
                final SubmitSweetDialog dialog = DialogUtil.createSubmitDefault(VoiceChatActivity.this, null);
                dialog.show();
                HttpUtil.getInstance().doPostAsyncRefresh(args, null,
                        new HttpUtil.ResponseListener(VoiceChatActivity.this) {

                            @Override
                            public void onPostSuccess(GetData getData) {
                                if (getData != null) {
                                    dialog.playAnimation(getData.isSuccess() ? 1 : 0,
                                            getData.getMessage());
                                    if (getData.isSuccess()) {
                                        // The list is cleared in place, not replaced, so the
                                        // adapter bound to it shows an empty thread after
                                        // notifyDataSetChanged.
                                        if (datas != null)
                                            datas.clear();
                                        mAdapter.notifyDataSetChanged();
                                    }
                                }

                            }
                        });
            }
        });
    }
    /**
     * Posts one message with its JSON and the current user. The recording is sent under the
     * "voiceChat" key when a file is given, so text messages go with an empty file map. The list
     * is not fetched again; on success the same chat object is appended to the list.
     */
    private void submintChat(final DisablerInteractiveChat chat, File file) {
        Map<String, String> args = new HashMap<String, String>();
        args.put("userJson", JsonUtil.toJson(user));
        args.put("chat", JsonUtil.toJson(chat));
        args.put("param", GetDataParam.Save_Dis_Interactive_Chat.name());

        Map<String, File> fileMap = new HashMap<>();
        if (file != null) {
            fileMap.put("voiceChat", file);
        }
        LogUtils.LogMap(args);
        HttpUtil
                .getInstance()
                .doPostAsyncRefresh(args, fileMap, new HttpUtil.ResponseListener(this) {

                    @Override
                    public void onPostSuccess(GetData getData) {
                        if (getData != null && getData.isSuccess()) {
                            // Content containing ".amr" is taken to be a recording, which leaves
                            // the text field alone; any other content came from the text field, so
                            // the keyboard is hidden and the field cleared.
                            if (chat.getContent().contains(".amr")) {
                                chat.setContent(chat.getContent());
                            } else {
                                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                                        VoiceChatActivity.this.getCurrentFocus()
                                                .getWindowToken(),
                                        InputMethodManager.HIDE_NOT_ALWAYS);
                                sendmessage.setText("");
                            }
                            // If the thread never loaded, the list and adapter are created here so
                            // that the first saved message can still be shown.
                            if (datas == null) {
                                datas = new ArrayList<>();
                                mAdapter = new ChatMsgViewAdapter(VoiceChatActivity.this, user, datas);
                                listView.setAdapter(mAdapter);
                            }
                            datas.add(chat);
                            mAdapter.notifyDataSetChanged();

                            // Scrolls to the last row so the message just added is visible.
                            listView.setSelection(listView.getCount() - 1);
                        }

                    }
                });
    }

    /**
     * Fetches the whole thread for disBaseID, sending it under the "DisableID" key. A response
     * with data replaces both the list and the adapter, and messages appended before this reply
     * arrives are dropped along with the old list.
     */
    private void getDatas() {
        Map<String, String> args = new HashMap<String, String>();
        args.put("DisableID", disBaseID);
        args.put("param", GetDataParam.Get_Dis_Interactive_Chat.name());
        HttpUtil.getInstance().doPostAsyncRefresh(args, new HttpUtil.ResponseListener(this) {

            @Override
            public void onPostSuccess(GetData getData) {
                if (getData != null && getData.getData() != null) {
                    datas = JsonUtil.jsonToObjs(getData.getData(), DisablerInteractiveChat.class);
                    mAdapter = new ChatMsgViewAdapter(VoiceChatActivity.this, user, datas);
                    listView.setAdapter(mAdapter);
                }
            }

        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Passes this lifecycle event to MediaPlayerManager so that its playback follows the
        // screen.
        MediaPlayerManager.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MediaPlayerManager.resume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player on destroy, after which it is not resumed by this activity.
        MediaPlayerManager.release();
    }


}
