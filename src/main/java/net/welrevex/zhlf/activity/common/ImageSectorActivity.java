/*
 * Lets the user pick images found on the device and hands their paths back to the calling
 * activity. onCreate sets the layout and title, then init loads every image through the content
 * resolver and binds them to a grid of square cells. Checking a cell's box updates the item's
 * flag, adds or removes its path in the shared set sels, greys the thumbnail and refreshes the
 * count label. The confirm button returns sels under the key "images" with RESULT_OK and then
 * finishes.
 */
package net.welrevex.zhlf.activity.common;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvotor.base.BaseActivity;
import com.lorvotor.manager.AppManager;

import java.util.LinkedHashSet;
import java.util.List;

import net.welrevex.zhlf.R;

import org.minetec.adapter.CommonAdapter;
import org.minetec.common.ViewHolder;
import org.minetec.imgsector.SectorItem;
import org.minetec.imgsector.SectorUtil;
import org.minetec.util.GeneralUtil;
import org.minetec.util.ImageLoaderY;

/**
 * 图片选择
 */
public class ImageSectorActivity extends BaseActivity {

    private Button ensureBtn;

    private GridView imgSectorGv;

    private CommonAdapter<SectorItem> adapter;

    private TextView selCountTv;

    /**
     * Keeps insertion order and drops duplicates, so the count shows distinct paths and the result
     * lists them in the order they were picked; a path that is unchecked and checked again moves
     * to the end.
     */
    private LinkedHashSet<String> sels = new LinkedHashSet<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R. layout.activity_img_sector);

        TextView tvTitle = (TextView) findViewById(R.id.tv_head_title);
        tvTitle.setText("图片选择");

        init();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void init(){
        ensureBtn = (Button) findViewById(R. id.btn_ensure);

        selCountTv = (TextView) findViewById(R. id.tv_sel_count);
        imgSectorGv = (GridView) findViewById(R. id.gv_img_sector);

        List<SectorItem> datas = this.getDatas();
        final int devScreenWidth = GeneralUtil.getDevScreenWidthPixels(this);

        final ImageLoaderY imageLoader = ImageLoaderY.getInstance();

        // One params object is shared by all cells so each is square at a third of the screen
        // width, for example 360 by 360 pixels on a 1080 pixel wide screen.
        final AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(devScreenWidth / 3, devScreenWidth / 3);

        adapter = new CommonAdapter<SectorItem>(this, datas, R. layout.item_img_sector) {

            @Override
            public void convert(ViewHolder holder, final SectorItem item, View convertView, ViewGroup parent, int position) {

                // Grid cells are recycled, so every bind sets size, check state and grey filter
                // again from the item rather than trusting what the reused view showed before.
                convertView.setLayoutParams(layoutParams);

                final ImageView imageView = (ImageView) holder.getView(R. id.iv_img);

                holder.setChecked(R. id.chk_sel, item.isChecked());

                if(item.isChecked()){
                    imageView.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
                }else{
                    imageView.clearColorFilter();
                }

                imageLoader.loadImage(item.getPath(), imageView);

                // The click fires after the box has toggled, so isChecked here is already the new
                // state.
                holder.setOnClickListener(R. id.chk_sel, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        CompoundButton chk = (CompoundButton) v;
                        // Storing the state on the item lets convert restore the right check and
                        // filter when the cell scrolls back into view.
                        item.setIsChecked(chk.isChecked());

                        if(chk.isChecked()){
                            sels.add(item.getPath());

                            imageView.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
                        }else{
                            sels.remove(item.getPath());
                            imageView.clearColorFilter();
                        }

                        selCountTv.setText("(" + sels.size() + ")");
                    }
                });
            }
        };

        imgSectorGv.setAdapter(adapter);

        ensureBtn.setOnClickListener(clickListener);
    }

    /**
     * Runs a fresh query on each call; init calls it once, so images added later do not appear
     * until the activity is created again.
     */
    public List<SectorItem> getDatas(){
        ContentResolver cr = this.getContentResolver();

        return  SectorUtil.getAllImages(cr);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R. id.btn_ensure:
                    Intent intent = new Intent();

                    // A LinkedHashSet is Serializable, so it is stored as a Serializable extra
                    // that the caller reads back under "images".
                    intent.putExtra("images", sels);

                    // The result must be set before finishing, or the caller would not get
                    // RESULT_OK and the intent.
                    setResult(RESULT_OK, intent);

                    AppManager.getAppManager().finishActivity();
                    break;
            }
        }
    };
}
