/*
 * Deletes a whole "@name" mention with one backspace press. It takes the text between the last "@"
 * before the cursor and the cursor, and if that text equals an entry in the room's keywordList, it
 * deletes it and removes the entry. The input field, cursor position and keyword list all belong
 * to the shared LiveRoomFragment.
 */
package com.obdario.live.room;

import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;

import com.obdario.common.util.TextParseUtil;

/**
 * Backspace key listener that removes a "@mention" before the cursor.
 */
class BackspaceMentionKeyListener implements View.OnKeyListener {
    final LiveRoomFragment room;

    BackspaceMentionKeyListener(LiveRoomFragment room) {
        this.room = room;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key-down of delete is handled; returning false lets the EditText do its normal
        // one-character backspace.
        if (event.getAction() != KeyEvent.ACTION_DOWN || keyCode != KeyEvent.KEYCODE_DEL) {
            return false;
        }

        String name = room.inputEdit.getText().toString();
        if (name.length() <= 0) return false;

        for (int i = 0; i < room.keywordList.size(); i++) {
            String tmp = room.keywordList.get(i);
            // The text is cut at the cursor, so only an "@" before the cursor counts; e.g. "hi
            // @Ann" with the cursor at 7 gives atIndex 3 and mention "@Ann".
            name = name.substring(0, room.getSelectionIndex(room.inputEdit));
            int atIndex = name.lastIndexOf("@");
            if (atIndex == -1) continue;

            String mention = name.substring(atIndex);
            if (TextParseUtil.isNotNullOrLiteralNull(mention) && mention.equals(tmp)) {
                Editable text = room.inputEdit.getText();
                text.delete(
                        room.getSelectionIndex(room.inputEdit) - mention.length(),
                        room.getSelectionIndex(room.inputEdit));
                room.keywordList.remove(i);
                // Returning true consumes the key, so the editor does not also delete one more
                // character.
                return true;
            }
        }
        return false;
    }
}
