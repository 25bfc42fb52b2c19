/*
 * Feeds a list of UnityGameClass entries to an Android list or grid view, building one row per
 * entry from the boochat_gameitem layout. setData swaps in a new list and triggers a refresh.
 * getView then recycles row views through a ViewHolder kept in each view's tag. Every entry except
 * the last shows its name, an icon loaded by Fresco with a spinner that is hidden once the final
 * image arrives, and a badge when getIsnew() is 1. The last entry is drawn as a fixed "more" tile
 * with no name.
 */
package com.Zenbevio;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Animatable;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.Zenbevio.data.UnityGameClass;
import com.telmetia.chat.R;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

import java.util.ArrayList;

public class gameAdapter extends BaseAdapter {
	int selectItem = 0;
	ApplicationInfo appInfo = null;
	private Context mContext = null;
	/**
	 * Starts as an empty list so getCount returns 0 before setData is called.
	 */
	private ArrayList<UnityGameClass> arrUnityGameClass = new ArrayList<UnityGameClass>();

	public gameAdapter(Context context){
		super();

		mContext = context;
		appInfo = mContext.getApplicationInfo();
	}

	/**
	 * A null argument is ignored and the current list is kept. Otherwise the caller's list object
	 * itself is stored, so later changes to it show up only after another notifyDataSetChanged.
	 */
	public void setData(ArrayList<UnityGameClass> arr){
		if(arr != null) {
			arrUnityGameClass = arr;
			notifyDataSetChanged();
		}
	}
	@Override
	public int getCount() {
		return arrUnityGameClass.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position index itself, matching getItemId, not the UnityGameClass at that
		// position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override  
  public View getView(final int position, View convertView, ViewGroup parent) { 
      ViewHolder holder;
      // Child views are looked up only for a newly inflated row; recycled rows reuse the holder
      // stored in their tag, so the tag must always be set in this branch.
      if (convertView == null) {
      	convertView = View.inflate(mContext, R.layout.boochat_gameitem, null);
      	
          holder = new ViewHolder();
          holder.imageHead =(SimpleDraweeView)convertView.findViewById(R.id.game_image);        
          holder.game_name = (TextView)convertView.findViewById(R.id.game_name);
          holder.boochat_gameprogress = (ProgressBar)convertView.findViewById(R.id.boochat_gameprogress);
          holder.pbCrosswise = (ProgressBar)convertView.findViewById(R.id.pbCrosswise);
          holder.downloaderror = (ImageView)convertView.findViewById(R.id.downloaderror);
          holder.gamenewicon = (ImageView)convertView.findViewById(R.id.gamenewicon);

          
        convertView.setTag(holder);
      } else {
          holder = (ViewHolder)convertView.getTag();
      }
      // the last item is the "more" entry
      if(position == arrUnityGameClass.size() - 1){
      	// With an empty list size()-1 is -1, so this branch never runs; with 3 entries, position 2
      	// takes it. The spinner and badge are hidden here because a recycled row may have shown
      	// them.
      	holder.imageHead.setImageResource(R.drawable.gamelens_icon_more);
      	holder.game_name.setText("");
      	holder.boochat_gameprogress.setVisibility(View.GONE);
      	holder.gamenewicon.setVisibility(View.INVISIBLE);
      }else{
    	  	  holder.game_name.setText(arrUnityGameClass.get(position).getName());
    	  	  
    	  	  // The spinner is shown before each load so a recycled row starts in the loading
    	  	  // state.
    	  	  holder.boochat_gameprogress.setVisibility(View.VISIBLE);
    	  	  
    	  	  // Only onFinalImageSet hides the spinner; failures and intermediate images leave it
    	  	  // visible.
    	  	  ControllerListener controllerListener = new BaseControllerListener<ImageInfo>() {
    	  		  @Override
    	  		  public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
    	  			  Log.e("controllerListener","controllerListener:scuessid:"+id);
    	  			  holder.boochat_gameprogress.setVisibility(View.GONE);
    	  		  }
    	  		  @Override
    	  		  public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) { }
    	  		  @Override
    	  		  public void onFailure(String id, Throwable throwable) { }
    	  };

	                  // A new controller is built on every bind, pointing at this entry's icon
	                  // URI; setting it on the view replaces whatever request the recycled row
	                  // held.
	                  final DraweeController controller = Fresco.newDraweeControllerBuilder()
	                          .setControllerListener(controllerListener)
	                          .setUri(arrUnityGameClass.get(position).getIcon())
	                          .build();

    	  	  holder.imageHead.setTag(position);

    	  	  holder.imageHead.setController(controller);

    	  	  // The badge uses INVISIBLE rather than GONE, so the row keeps the badge's space
    	  	  // either way.
    	  	  if(arrUnityGameClass.get(position).getIsnew() == 1){
    	  		  holder.gamenewicon.setVisibility(View.VISIBLE);
    	  	  }else{
    	  		  holder.gamenewicon.setVisibility(View.INVISIBLE);
    	  	  }
      }

      return convertView;
  } 
  
  /**
   * Holds the child views found once per inflated row, so getView avoids repeated findViewById
   * calls.
   */
  private class ViewHolder {
  	SimpleDraweeView imageHead = null;
	TextView game_name = null;
	ProgressBar boochat_gameprogress = null;
	ProgressBar pbCrosswise = null;
	ImageView downloaderror = null;
	ImageView gamenewicon = null;
  }
}
