/*
 * Renders a match schedule in which items with local type 1 are day and league headers and all
 * others are match rows. Header rows hide their day label when the previous item starts on the
 * same date. Match rows read their neighbours to choose which divider lines to show, then fill
 * team names, scores or start time, stage, live-status icon and BO count. Each itemView is tagged
 * true for a header and false for a match row. getLeftTime is a standalone helper that measures
 * the gap between a given time and now.
 */
package com.pridatra.app.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.pridatra.app.R;
import com.pridatra.app.entity.SeriesListItem;
import com.pridatra.app.tools.CommonUtil;
import com.pridatra.app.tools.NumberToCH;
import com.pridatra.app.tools.glide.GlideImgManager;

import java.util.Date;
import java.util.List;

public class SerListAdapter extends BaseQuickEmptyViewAdapter<SeriesListItem,BaseViewHolder> {


    /**
     * convert matches on the literals 100 and 101, so these ids must keep those values.
     */
    private int FIRST_TYPE = 100;
    private int SECOND_TYPE = 101;
    private int END_TYPE = 102;

    Fragment context;
    public SerListAdapter(List<SeriesListItem> data, Fragment context) {
        super(data);
        this.context=context;
        // serLocalType 1 gives a header row; every other value gives a match row.
        setMultiTypeDelegate(new MultiTypeDelegate<SeriesListItem>() {
            @Override
            protected int getItemType(SeriesListItem entity) {

                if(entity.getSerLocalType()==1){
                    return FIRST_TYPE;
                }else{
                    return SECOND_TYPE;
                }

            }
        });

        getMultiTypeDelegate()
                .registerItemType(FIRST_TYPE,R.layout.adapter_ser_top_layout)
                .registerItemType(SECOND_TYPE,R.layout.item_serlist);
    }

    @Override
    protected void convert(BaseViewHolder helper, SeriesListItem serList) {
        // Used to read the neighbouring items with getItem(pos-1) and getItem(pos+1).
        final int pos = helper.getAdapterPosition();
        switch (helper.getItemViewType()) {
            case 100:
                helper.itemView.setTag(true);
                // The day label is cleared when the previous item starts on the same date. At
                // position 0 the day label is always shown.
                if(pos>0){
                    SeriesListItem  itm = getItem(pos-1);
                    // Both start times are parsed with a date-only pattern, so only the calendar
                    // day is compared.
                    Date datatop= CommonUtil.stringToDate(itm.getStartTime(),"yyyy-MM-dd");
                    Date dataNow= CommonUtil.stringToDate(serList.getStartTime(),"yyyy-MM-dd");

                    if(CommonUtil.isSameDay(dataNow,datatop)){
                        helper.setText(R.id.mTvTime, "");
                    }
                    else{
                        helper.setText(R.id.mTvTime, CommonUtil.getDataWeek(serList.getStartTime()));
                    }



                }
                else{
                    helper.setText(R.id.mTvTime, CommonUtil.getDataWeek(serList.getStartTime()));
                }
                helper.setText(R.id.mTvName,serList.getLeagueName());
                GlideImgManager.loadImage(context,serList.getGameIcon(),(ImageView) helper.getView(R.id.mImageView),R.drawable.ic_default_head);

                break;
            case 101:
                helper.itemView.setTag(false);

                // When the next item is a header, mViewbg closes the group; otherwise the short
                // divider shows. mViewlong shows only right after a header, and the last row hides
                // all three. Example for [H, M1, M2, H, M3]: M1 gets the short divider plus
                // mViewlong, M2 gets mViewbg, and M3 shows none.
                if(getData().size()>(pos+1))
                {
                SeriesListItem item =getItem(pos+1);
                if(item!=null&&item.getSerLocalType()==1){
                    helper.setVisible(R.id.mViewbg,true);
                    helper.setVisible(R.id.mViewshort,false);
                }
                else
                {
                    helper.setVisible(R.id.mViewbg,false);
                    helper.setVisible(R.id.mViewshort,true);
                }

                if(pos>0)
                {
                    SeriesListItem item2 =getItem(pos-1);
                    if(item2!=null&&item2.getSerLocalType()==1){
                        helper.setVisible(R.id.mViewlong,true);
                    }
                    else
                    {
                        helper.setVisible(R.id.mViewlong,false);
                    }

                }
                else
                {
                    helper.setVisible(R.id.mViewlong,false);
                }

                  }
                else
                {
                    helper.setVisible(R.id.mViewbg,false);
                    helper.setVisible(R.id.mViewshort,false);
                    helper.setVisible(R.id.mViewlong,false);
                }

                // setGone(id, false) hides the view, so the spacer and BO label appear only when
                // gameCategories is 1.
                if (serList.getGameCategories() != 1){
                    helper.setGone(R.id.mViewSpace, false);
                    helper.setGone(R.id.mTvBo,false);
                }
                else{
                    helper.setGone(R.id.mViewSpace, true);
                    helper.setGone(R.id.mTvBo,true);
                }
                ImageView mImgStatus=(ImageView) helper.getView(R.id.mImgStatus);

                // "1" shows the starting icon and "2" the live icon; any other value clears the
                // image so a recycled view keeps no old icon.
                if(TextUtils.equals(serList.getIsAblePaly(),"1")){
                    mImgStatus.setImageResource(R.drawable.ic_serlist_starting);
                }
                else if(TextUtils.equals(serList.getIsAblePaly(),"2")){

                    mImgStatus.setImageResource(R.drawable.ic_serlist_living);
                }else{
                    mImgStatus.setImageBitmap(null);
                }
                TextView text =helper.getView(R.id.mNameFrist);
                // A marquee scrolls only on a single-line, selected TextView, so these are applied
                // on every bind.
                text.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                text.setSingleLine(true);
                text.setSelected(true);
                text.setFocusable(true);
                text.setFocusableInTouchMode(true);

                helper.setText(R.id.mNameFrist,serList.getHomeTeamName());

                TextView text2 =helper.getView(R.id.mNameSec);
                text2.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                text2.setSingleLine(true);
                text2.setSelected(true);
                text2.setFocusable(true);
                text2.setFocusableInTouchMode(true);
                helper.setText(R.id.mNameSec,serList.getAwayTeamName());

                // Statuses 2 and 3 show live scores and a stage label: a non-zero stage is passed
                // through NumberToCH and wrapped as 第…局, and stage 0 shows the in-progress label
                // 进行中.
                if(serList.getSeriesStatus()==2||serList.getSeriesStatus()==3)
                {
                    int stage=serList.getCurrentStage();

                    if(stage!=0)
                    {
                        String chineseNumStr=NumberToCH.numberToCH(stage);
                        helper.setText(R.id.mTvName,"第"+chineseNumStr+"局");
                    }
                    else
                    {
                        helper.setText(R.id.mTvName,"进行中");
                    }
                    helper.setText(R.id.mTvNumFrist,serList.getHomeTeamScore());
                    helper.setText(R.id.mTvNumSec,serList.getAwayTeamScore());
                }else
                {
                    // Other statuses show the start time as HH:mm, parsed from a full "yyyy-MM-dd
                    // HH:mm:ss" value, and "-" for both scores. An empty start time clears
                    // mTvName.
                    if(!TextUtils.isEmpty(serList.getStartTime())) {
                        String TIME_FORMAT = "HH:mm";
                        // The full timestamp is parsed and then reformatted to hour and minute
                        // only.
                        String showDate=CommonUtil.dateToString(CommonUtil.stringToDate(serList.getStartTime(),"yyyy-MM-dd HH:mm:ss"),TIME_FORMAT);
                        helper.setText(R.id.mTvName, showDate);
                    }else{
                        helper.setText(R.id.mTvName, "");
                    }
                    helper.setText(R.id.mTvNumFrist,"-");
                    helper.setText(R.id.mTvNumSec,"-");
                }

                // The BO text is set even when the label is hidden.
                helper.setText(R.id.mTvBo,"BO"+serList.getSeasonInfo());

                break;

            default:
                break;
        }
    }

    /**
     * Returns -1 for an empty time; otherwise the target time minus the current time, in whatever
     * unit CommonUtil.getDateTime returns. The long difference is narrowed to int, so values
     * outside the int range wrap.
     */
    public int getLeftTime(String time){
        if(TextUtils.isEmpty(time)){
            return -1;
        }
       long datatime= CommonUtil.getDateTime(time);
        long currenttime=CommonUtil.getDateTime(CommonUtil.currentTimeFormat());
        int cTime= (int) (datatime-currenttime);
        return  cTime;
    }
}
