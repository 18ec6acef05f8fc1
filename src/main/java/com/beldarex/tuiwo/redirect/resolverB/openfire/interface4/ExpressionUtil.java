/*
 * Builds the paged emoji panel from the R.array.im_faces string array. initStaticFaces loads the
 * faces, getPagerCount says how many pages they fill, and viewPagerItem makes one GridView page
 * whose taps write into a shared EditText. parse wraps a message's text in a
 * SpannableStringBuilder and leaves it unchanged.
 */
package com.beldarex.tuiwo.redirect.resolverB.openfire.interface4;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.beldarex.tuiwo.R;

import java.util.Arrays;
import java.util.List;

/**
 * The emoji panel of the chat screens. The faces are text faces (Unicode emoji, R.array.im_faces):
 * a tap puts the face into the input, and a message shows them as the text they are.
 */
public class ExpressionUtil {

    public static List<String> initStaticFaces(Context context) {
        // Arrays.asList gives a fixed-size list backed by the resource array, so callers can read
        // it and call subList on it but cannot add or remove faces.
        return Arrays.asList(context.getResources().getStringArray(R.array.im_faces));
    }

    public static int getPagerCount(int count, int columns, int rows) {
        int perPage = columns * rows;
        // Ceiling division, so a partly filled last page still counts: 25 faces at 7 columns by 3
        // rows is 21 per page, and (25 + 20) / 21 = 2 pages. columns * rows must be above zero.
        return (count + perPage - 1) / perPage;
    }

    /** Page "page" of the faces as a grid; a tap inserts the face at the cursor of input. */
    public static View viewPagerItem(Context context, int page, List<String> faces, int columns, int rows, final EditText input) {
        int perPage = columns * rows;
        // The page's slice is clipped at the end of the list: with 21 per page and 25 faces, page
        // 1 takes indices 21 to 25, which is four faces. pageFaces is a view of faces, and the tap
        // listener below keeps a reference to it.
        final List<String> pageFaces = faces.subList(page * perPage, Math.min(faces.size(), (page + 1) * perPage));
        GridView grid = new GridView(context);
        grid.setNumColumns(columns);
        grid.setGravity(Gravity.CENTER);
        grid.setAdapter(new ArrayAdapter<String>(context, 0, pageFaces) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Resource id 0 is never inflated because getView is overridden. A recycled row is
                // reused as the TextView it was built as.
                TextView face = convertView == null ? new TextView(getContext()) : (TextView) convertView;
                face.setGravity(Gravity.CENTER);
                face.setTextSize(26);
                face.setText(getItem(position));
                return face;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getSelectionStart is -1 when the field has no cursor, so in that case the face
                // goes to the start of the text instead of to an invalid index.
                input.getText().insert(Math.max(0, input.getSelectionStart()), pageFaces.get(position));
            }
        });
        return grid;
    }

    /** The text of a message with its faces; text faces need no images, so the text stays as it is. */
    public static SpannableStringBuilder parse(Context context, TextView view, String content) {
        return new SpannableStringBuilder(content);
    }
}
