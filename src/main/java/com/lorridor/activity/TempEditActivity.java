/*
 * Lets the user edit a template's text and insert tags into it at the cursor, with a preview
 * action in the toolbar and save and tag buttons. A template's stored text uses [label]
 * placeholders, while the editor shows #value# markers. insertMap fills two lookup maps from the
 * template's tags and converts the stored text into the editor form. getSaveContent uses the
 * reverse map to turn the edited text back into the stored form, so it only converts markers whose
 * tags were loaded by insertMap first.
 */
package com.lorridor.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorridor.R;
import com.lorridor.adapter.TemplateEditAdapter;
import com.lorridor.base.BaseActivity;
import com.lorridor.bean.TagBean;
import com.lorridor.bean.TemplateBean;
import com.lorridor.utils.ToolUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TempEditActivity extends BaseActivity implements TemplateEditAdapter.OnItemClick {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.toolbar_right_text)
    TextView tvPreview;
    @BindView(R.id.et_temp)
    EditText etContent;
    @BindView(R.id.tv_save_temp)
    TextView tvSaveTemp;

    /**
     * Template id read from the launching intent; it stays 0 when the extra is absent.
     */
    private int id;
    private TemplateEditAdapter adapter;

    /**
     * Maps a tag's label to its value; insertMap fills it and uses it to turn [label] into
     * #value#.
     */
    private Map<String, String> map = new HashMap<>();
    private Map<String, String> cMap = new HashMap<>();// 变量名映射id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        id = getIntent().getIntExtra("id", 0);
        setTitle();
        initView();
        // The title and list are set up before loadData runs, so data loading can rely on the
        // adapter existing.
        loadData();
    }

    private void loadData() {
    }

    private void setTitle() {
        toolbar.setTitle(getString(R.string.mkdir_new_temp));
        tvPreview.setText(getString(R.string.preview));
        tvPreview.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_16));
        tvPreview.setTextColor(getResources().getColor(R.color.text_color_5));
        tvPreview.setOnClickListener(v -> {
            dealPreview();
        });
    }

    @OnClick({R.id.tv_save_temp, R.id.tv_tag})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_save_temp:
                break;
            case R.id.tv_tag:
                break;
        }
    }

    private void dealPreview() {
    }

    /**
     * Each #value# marker whose value is a key in cMap becomes [label]; markers with unknown
     * values stay as typed. For example, with a tag labelled name and valued Name, "Hi #Name#"
     * becomes "Hi [name]".
     */
    private String getSaveContent() {
        String content = etContent.getText().toString();
        List<String> contentList = ToolUtils.getSubUtil(content, "#(.*?)#");
        for (String tag : contentList) {
            if (cMap.containsKey(tag)) {
                content = content.replace("#" + tag + "#", "[" + cMap.get(tag) + "]");
            }
        }
        return content;
    }

    /**
     * Link tags are added before normal tags, so when two tags share a label or value, the later
     * put wins and the normal tag's entry is kept.
     */
    private void insertMap(TemplateBean templateBean) {
        List<TagBean> list = new ArrayList<TagBean>();
        list.addAll(templateBean.getTab().getLinkTag());
        list.addAll(templateBean.getTab().getNormalTag());
        for (TagBean tagBeen : list) {
            map.put(tagBeen.getLabel(), tagBeen.getValues());
            cMap.put(tagBeen.getValues(), tagBeen.getLabel());
        }
        String content = templateBean.getContent();
        // Each match is used as the text inside the brackets, since the replace below rebuilds "["
        // + tag + "]". Bracketed text with no matching label is left unchanged.
        List<String> contentList = ToolUtils.getSubUtil(content, "\\[(.*?)\\]");
        for (String tag : contentList) {
            if (map.containsKey(tag)) {
                content = content.replace("[" + tag + "]", "#" + map.get(tag) + "#");
            }
        }
        etContent.setText(content);
    }

    /**
     * Builds a tag whose label and value are the same string, so converting it in either direction
     * through the two maps gives back the same text.
     */
    private TagBean getTagBean(String value) {
        TagBean tagBean = new TagBean();
        tagBean.setLabel(value);
        tagBean.setValues(value);
        return tagBean;
    }


    private void initView() {
        adapter = new TemplateEditAdapter(getBaseContext(), this);
        // The footer is turned off so the tag list only contains adapter items.
        adapter.setUseFooter(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getBaseContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void onTagClick(TagBean info) {
        // The two header entries, whose values equal the normalTag and linkTag strings, are
        // skipped. Nothing is inserted unless the editor has focus.
        if (!info.getValues().equals(getString(R.string.normalTag)) && !info.getValues().equals(getString(R.string.linkTag)) && etContent.isFocused()) {
            int index = etContent.getSelectionStart();//获取光标所在位置
            Editable edit = etContent.getEditableText();//获取EditText的文字
            String apText = "#" + info.getValues() + "#";
            // A cursor at the end, or an invalid negative position, appends the marker; any other
            // position inserts it at the cursor.
            if (index < 0 || index >= edit.length()) {
                edit.append(apText);
            } else {
                edit.insert(index, "#" + info.getValues() + "#");//光标所在位置插入文字
            }
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_edit_temp;
    }

    @Override
    protected BackButtonStyle getBackButton() {
        return BackButtonStyle.DARK;
    }

    @Override
    public boolean hasToolbar() {
        return true;
    }
}
