/*
 * Binds filter rows of two kinds: rows whose type is 1 show only a title, and every other row
 * shows a name with a check mark that flips when tapped. A tap toggles the item's checked flag and
 * routes it through setItem, which updates selectedSet and calls the FillEmptyListener's onFill or
 * unFill. The row is then rebound. addSet and clearSet change the set in bulk and notify the
 * listener the same way. getLeagueList reads the checked flags in the data list, not selectedSet,
 * so the flags and the set are kept in step separately.
 */
package com.pridatra.app.ui.adapter;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.pridatra.app.R;
import com.pridatra.app.entity.SerFilterItem;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SerFilterAdapter extends BaseQuickEmptyViewAdapter<SerFilterItem, BaseViewHolder> {

    /**
     * View type ids; convert switches on the literals 100 and 101, so these values must stay equal
     * to those case labels.
     */
    private int FIRST_TYPE = 100;
    private int SECOND_TYPE = 101;
    Fragment context;
    /**
     * Items currently checked; as a HashSet it collapses entries that SerFilterItem's equals and
     * hashCode treat as equal.
     */
    private Set<SerFilterItem> selectedSet=new HashSet<>();

    /**
     * Callback telling the host whether every checkable row is selected (onFill) or not (unFill).
     */
    public interface FillEmptyListener{
        void onFill();
        void unFill();
    }
    private FillEmptyListener listener;
    public SerFilterAdapter(List<SerFilterItem> data, Fragment context, FillEmptyListener listener) {
        super(data);
        this.context=context;
        this.listener=listener;
        // Type 1 maps to the header layout; any other type, including 0, gets the checkable
        // layout.
        setMultiTypeDelegate(new MultiTypeDelegate<SerFilterItem>() {
            @Override
            protected int getItemType(SerFilterItem entity) {

                if(entity.getType()==1){
                    return FIRST_TYPE;
                }else{
                    return SECOND_TYPE;
                }

            }
        });

        getMultiTypeDelegate()
                .registerItemType(FIRST_TYPE,R.layout.item_serfilter_top)
                .registerItemType(SECOND_TYPE,R.layout.item_serfilter);
    }

    @Override
    protected void convert(BaseViewHolder helper, SerFilterItem item) {
        // The click listener below notifies this position as captured at bind time.
        final  int pos= helper.getAdapterPosition();
        switch (helper.getItemViewType()){
            case 100:
                helper.setText(R.id.mTvTitle,item.getLeagueName());
                break;
            case 101:
                helper.setText(R.id.mTvName,item.getLeagueName());
                 helper.getView(R.id.iv_check).setSelected(item.isChecked());
                 helper.itemView.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View v) {
                         // The flag is flipped first so setItem and the rebind both see the new
                         // state.
                         item.setChecked(  !item.isChecked());
                         setItem(item.isChecked(),item);
                         notifyItemChanged(pos);

                     }
                 });


                break;
        }
    }

    /**
     * Adds every given row, headers included, and fires onFill whatever was added, even for an
     * empty list.
     */
    public void addSet(List<SerFilterItem> data){
        selectedSet.addAll(data);
        if(listener!=null){
            listener.onFill();
        }
    }

    /**
     * Fires unFill even when the set was already empty; the items' checked flags are not reset
     * here.
     */
    public void clearSet(){
        selectedSet.clear();
        if(listener!=null){
            listener.unFill();
        }
    }

    /**
     * Ids of checked rows whose type is exactly 0 are joined with commas: checked rows with ids 3
     * and 7 give "3,7". Headers and unchecked rows are skipped, and with nothing checked the
     * result is empty.
     */
    public String getLeagueList(){
        StringBuffer result=new StringBuffer();
    for(int i=0;i<getData().size();i++){

         SerFilterItem item= getData().get(i);
         if(item.isChecked()&&item.getType()==0){
             if(!TextUtils.isEmpty(result.toString().trim())){
                 result.append(",");
             }
             if(!TextUtils.isEmpty(item.getLeagueId()))
                result.append(item.getLeagueId());
         }
    }
        return result.toString();
    }

    /**
     * Returns the field itself, so changes made by the caller change this adapter's selection.
     */
    public Set<SerFilterItem> getSet(){
        return selectedSet;
    }


    /**
     * onFill fires only when every checkable (non-header) row is in the set; header entries,
     * which SerTabFragment adds too, are not counted. Otherwise unFill fires, and every removal
     * fires unFill.
     */
    public void setItem(boolean flag,SerFilterItem info){
        if(flag){
         selectedSet.add(info);
            Log.e("getLeagueId","selectedSet size "+ selectedSet.size());
            // Example: data with 2 headers and 5 rows fires onFill once the set holds those 5
            // non-header items; extra header entries in the set don't change the count.
            int checkable=checkableCount(getData());
            if( checkable>0 && checkableCount(selectedSet)==checkable){
                if(listener!=null){
                    listener.onFill();
                }
            }
            else
            {
                if(listener!=null){
                    listener.unFill();
                }
            }

        }
        else
        {
            selectedSet.remove(info);
            if(listener!=null){
                listener.unFill();
            }
        }

    }

    /**
     * Counts entries whose type is not 1; it is used on both the data list and the set so the two
     * totals compare like for like.
     */
    private int checkableCount(Collection<SerFilterItem> items){
        int count=0;
        for(SerFilterItem item:items){
            if(item.getType()!=1){
                count++;
            }
        }
        return count;
    }
}
