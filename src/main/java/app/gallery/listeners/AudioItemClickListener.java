/*
 * Handles a tap on one row of the audio list. In selection mode the tap flips that item's selected
 * flag and check icon, then recounts the selection to update the title and the toggle button, and
 * leaves selection mode when nothing is selected. Otherwise it collects the id of every audio item
 * in list order and opens a PlayerDialog with that list and the tapped position.
 */
package app.gallery.listeners;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import app.dialogs.PlayerDialog;

import com.minetia.gallery.R;
import com.minetia.gallery.Activity.AudioListActivity;

import java.io.File;
import java.util.ArrayList;

public class AudioItemClickListener implements View.OnClickListener {

	
	public final AudioListActivity.AudioAdapter adapter;
	/**
	 * Index into adapter.activity.audioItems, fixed when the row's listener is built.
	 */
	public final int position;
	public final ImageView checkIcon;
	
	public AudioItemClickListener(AudioListActivity.AudioAdapter adapter,int position,ImageView checkIcon) {
		this.adapter=adapter;
		this.position=position;
		this.checkIcon=checkIcon;
	}
	
    public void onClick(View v) {    	
        if(adapter.selectionMode){
            if(adapter.activity.audioItems.get(position).selected){
            	adapter.activity.audioItems.get(position).selected=false;
                checkIcon.setVisibility(View.GONE);                     
            }else{
            	adapter.activity.audioItems.get(position).selected=true;
                checkIcon.setVisibility(View.VISIBLE);
            }                    
            // The count is read after the flag change, so it includes this tap. Example: with 5
            // items and 4 selected, selecting the fifth gives 5, which equals the size, so
            // select_no is shown.
            int selectCount = adapter.activity.countSelected();
            // The last deselection turns selection mode off in both adapter and activity, puts the
            // folder name back as title and redraws every row.
            if(selectCount ==0){
            	adapter.selectionMode=false;
            	adapter.activity.setSelectionMode(false);
                File sdDir=new File(adapter.activity.currentPath);                                         
                adapter.activity.titleView.setText(sdDir.getName());                                    
                adapter.notifyDataSetChanged();                       
            }else if(selectCount==adapter.activity.audioItems.size()){
                adapter.activity.titleView.setText(""+selectCount);                    
                adapter.activity.toggleButton.setImageResource(R.drawable.select_no);
            }else{
                adapter.activity.titleView.setText(""+selectCount);                    
                adapter.activity.toggleButton.setImageResource(R.drawable.select_partialy);                    
            }
        }else{
        	// ids keep audioItems order, so position picks out the tapped item in the list given
        	// to the dialog.
        	final ArrayList<Integer> ids = new ArrayList<>();
            for(int i=0;i<adapter.activity.audioItems.size();i++){
                ids.add(adapter.activity.audioItems.get(i).id);
            }
            // Any failure to build or show the dialog is printed and the tap otherwise does
            // nothing.
            try{
                PlayerDialog playerDialog=new PlayerDialog();
                Bundle bundle = new Bundle();
                bundle.putIntegerArrayList("_ids", ids);
                bundle.putInt("position", position);
                bundle.putInt("id_or_path",0);
                playerDialog.setArguments(bundle);
                playerDialog.show(adapter.activity.getSupportFragmentManager(), "");
            }catch(Exception e){e.printStackTrace();}
            
        }      
    }

}
