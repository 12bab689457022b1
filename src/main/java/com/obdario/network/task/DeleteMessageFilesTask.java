/*
 * Deletes a batch of chat messages in the background. For each one it removes the local file of
 * type 1 and 2 messages, then deletes the message record through the MessageDao by its id. Nothing
 * is returned.
 */
package com.obdario.network.task;

import com.obdario.chat.dao.MessageDao;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.common.asynctask.AsyncTaskBase;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.tools.AppLogs;

import java.io.File;
import java.util.List;

import org.json.JSONException;

/**
 * 删除消息，类型为 1、2 的消息同时删除本地文件
 */
public class DeleteMessageFilesTask extends AsyncTaskBase {

    private MessageDao dao;

    public DeleteMessageFilesTask(MessageDao dao) {
        this.dao = dao;
    }

    @Override
    protected Object doInBackground(Object[] params) throws JSONException {
        // Only the first list passed in is processed, and a null list does nothing.
        List<ChatMessage>[] arrays = (List<ChatMessage>[]) params;
        if (arrays[0] != null) {
            for (int i = 0; i < arrays[0].size(); i++) {
                ChatMessage chatMessage = arrays[0].get(i);
                if (chatMessage == null) {
                    continue;
                }
                // Files are removed only for types 1 and 2; every non-null message, of any type,
                // still reaches the dao deletion below.
                if (chatMessage.getCommType() == 1 || chatMessage.getCommType() == 2) {
                    if (!TextParseUtil.isNullOrLiteralNull(chatMessage.getLocalFileName())) {
                        File file = new File(chatMessage.getLocalFileName());
                        AppLogs.printLog(5, "Jorven", "filename " + chatMessage.getLocalFileName());
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                }
                if (dao != null) {
                    dao.deleteMessage(chatMessage.getMsgID());
                }
            }
        }
        return null;
    }

}
