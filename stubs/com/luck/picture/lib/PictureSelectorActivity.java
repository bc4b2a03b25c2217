// Stand-in for the picture-selector library's gallery: lists the DCIM folder's photos or videos to tick.
package com.luck.picture.lib;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PictureSelectorActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean video = getIntent().getIntExtra("mimeType", PictureSelector.TYPE_IMAGE) == PictureSelector.TYPE_VIDEO;
        int maxNum = getIntent().getIntExtra("maxNum", 9);
        List<String> exts = video ? Arrays.asList("mp4", "3gp") : Arrays.asList("jpg", "jpeg", "png");
        List<File> files = new ArrayList<>();
        // Only files directly inside the public DCIM folder are listed, matched by file extension,
        // and subfolders are not searched, whereas the library reads images and videos from the
        // device's media store.
        File[] all = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).listFiles();
        for (File f : all == null ? new File[0] : all) {
            String name = f.getName().toLowerCase();
            if (exts.contains(name.substring(name.lastIndexOf('.') + 1))) files.add(f);
        }
        files.sort((a, b) -> a.getName().compareTo(b.getName()));
        List<String> names = new ArrayList<>();
        for (File f : files) names.add(f.getName());
        ListView listView = new ListView(this);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        Button ok = new Button(this);
        ok.setText("确定");
        ok.setOnClickListener(v -> {
            ArrayList<LocalMedia> selectList = new ArrayList<>();
            SparseBooleanArray checked = listView.getCheckedItemPositions();
            for (int i = 0; i < files.size() && selectList.size() < maxNum; i++) {
                if (checked.get(i)) selectList.add(new LocalMedia(files.get(i).getAbsolutePath(), 0, null));
            }
            setResult(RESULT_OK, getIntent().putExtra("selectList", selectList));
            finish();
        });
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(listView, new LinearLayout.LayoutParams(-1, 0, 1));
        root.addView(ok);
        setContentView(root);
    }
}
