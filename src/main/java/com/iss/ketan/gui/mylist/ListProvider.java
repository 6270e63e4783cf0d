/*
 * Factory methods that build MyCustomList instances over a ListTrimmer or ListCheckBox model.
 * Every index array passes through filterArray with -1 before it reaches a model. MyCheckList
 * keeps the check state in the ListCheckBox's boolean arrays and uses the JList selection only as
 * a cursor. A click or Space toggles the row under that cursor, and Ctrl+A toggles all allowed
 * rows together.
 */
package com.iss.ketan.gui.mylist;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import com.iss.ketan.gui.mylist.impl.ListCheckBox;
import com.iss.ketan.gui.mylist.impl.ListTrimmer;
import com.iss.ketan.util.KetanUtilities;

public class ListProvider{
	
	/**
	 *    Please look at ListTrimmer cunstructor for details..
	 */
	public static MyCustomList getInstance(int[] index,String[] data){
		index=filterArray(index,-1);
		return new MyCustomList(new ListTrimmer(index,data));
	}
	
	public static final int[] filterArray(int[] anArray,int constraints){
		return KetanUtilities.filterIntArray(anArray,constraints);
	}
	
	public static MyCustomList getDefaultListCheckBoxInstance(String[] data){
		// A fresh boolean array is all false, so the list starts with nothing checked.
		return getDefaultListCheckBoxInstance(data,new boolean[data.length]);
	}
	
	public static MyCustomList getDefaultListCheckBoxInstance(String[] data,boolean[] selected){
		int len=data.length;
		// This is the identity index, so every entry is shown in its original order.
		int[] index=new int[len];
		for(int i=0;i<len;i++){
			index[i]=i;
		}
		return getDefaultListCheckBoxInstance(data,index,selected);
	}
	
	public static MyCustomList getDefaultListCheckBoxInstance(String[] data,int[] index){
		index=filterArray(index,-1);
		int len=index.length;
		// The selected array is sized to the filtered index, one flag per visible row.
		boolean[] selected=new boolean[len];
		for(int i=0;i<len;i++){
			selected[i]=false;
		}
		return getDefaultListCheckBoxInstance(data,index,selected);
	}
	
	public static MyCustomList getDefaultListCheckBoxInstance(String[] data,int[] index,boolean[] selected){
		int len=selected.length;
		// The allowed array gets the same length as selected, with every row allowed.
		boolean[] allowed=new boolean[len];
		for(int i=0;i<len;i++){
			allowed[i]=true;
		}
		return getDefaultListCheckBoxInstance(data,index,selected,allowed);
	}
	
	/**
	 * @see com.iss.ketan.gui.mylist.impl.ListCheckBox
	 */
	public static MyCustomList getDefaultListCheckBoxInstance(String[] data,int[] index,boolean[] selected,boolean[] allowed){
		index=filterArray(index,-1);
		return new MyCheckList(new ListCheckBox(data,index,selected,allowed));
	}

	static final class MyCheckList extends MyCustomList{
		ListCheckBox lcb;
		/**
		 * Lowest selected JList row, or -1 when none. The selection listener writes it, and the
		 * mouse and Space handlers read it to know which row to toggle.
		 */
		int selectedIndex=-1;
		public MyCheckList(ListCheckBox lcb){
			super(lcb);
			this.lcb=lcb;
			setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			init();
		}
		
		private final void init(){
			addMouseListener(new MouseAdapter(){
				// This relies on the selection listener having already set selectedIndex to the
				// row the click selected.
				public void mouseClicked(MouseEvent me) {
					makeSelection(selectedIndex);
				}
			});
			addListSelectionListener(new ListSelectionListener() {
				public void valueChanged(ListSelectionEvent lsl) {
					// Intermediate events during a drag are skipped, so the row is recorded only
					// once the selection settles.
					if(lsl.getValueIsAdjusting()){
						return;
					}					
					int index = -1;
					int len = getModel().getSize();
					// In single-selection mode, at most one row can match. This scan reads the raw
					// JList row, not the mapped position.
					for(int i=0 ;i<len;i++) {
						if(isSelectedIndex(i)){
							index=i;
							break;
						}
					}
					selectedIndex = index;
				}
			});
			addKeyListener(new KeyListener() {
			
				public void keyTyped(KeyEvent ke) {
					
				}
			
				public void keyReleased(KeyEvent ke) {
					// This acts on key release and consumes the event.
					if(ke.getKeyCode()==KeyEvent.VK_A&&ke.isControlDown()){
						ke.consume();
						selectAll();
					}else if(ke.getKeyCode()==KeyEvent.VK_SPACE){
						makeSelection(selectedIndex);
					}
				}
			
				public void keyPressed(KeyEvent ke) {
					
				}
			});
		}
		
		public void setListInterface(ListInterface li) {
			// This keeps lcb in step when a new ListCheckBox is installed. Any other ListInterface
			// leaves lcb pointing at the previous model.
			if(li instanceof ListCheckBox){
				lcb=(ListCheckBox)li;
			}
			super.setListInterface(li);
		}
		
		final void selectAll(){
			clearSelection();
			boolean[] b=lcb.getSelectionRawIndexes();
			boolean[] allowed=lcb.getAllowedIndexes();
			// If any entry is unchecked, every allowed entry becomes checked; otherwise every
			// allowed entry becomes unchecked. For example, {true,false} becomes {true,true}, and
			// a second call gives {false,false}. Entries that are not allowed keep their state,
			// and an empty array changes nothing.
			int len=b.length;
			boolean temp=false;
			for(int i=0;i<len;i++){
				if(!b[i]){
					temp=true;
					break;
				}
			}
			for(int i=0;i<len;i++){
				if(allowed[i]){
					b[i]=temp;
				}
			}
			setSelectedIndex(0);
			// The final clearSelection leaves no row highlighted, so the listener resets
			// selectedIndex to -1.
			clearSelection();
			repaint();
		}
		
		final void makeSelection(int index){
			// Rows that are negative or not allowed are ignored. Otherwise the flag at that row
			// position is flipped in the shared array.
			if(index<0){
				return;
			}
			if(!lcb.getAllowedIndexes()[index]){
				return;
			}
			clearSelection();
			boolean[] b=lcb.getSelectionRawIndexes();
			b[index]=!b[index];
			// clearSelection set the cursor to -1 through the listener, and this call restores it
			// to the toggled row.
			setSelectedIndex(index);
			repaint();
		}
	}
	
	/**
	 * Each null argument is replaced by a default sized to data: identity index, nothing checked,
	 * everything allowed. This returns the bare model rather than a list.
	 */
	public static ListCheckBox getDefaultListCheckListInstance(String[] data,int[] index,boolean[] selected,boolean[] allowed){
		if(index==null){
			index=new int[data.length];
			for(int i=0;i<index.length;i++){
				index[i]=i;
			}
		}
		if(selected==null){
			selected=new boolean[data.length];
			for(int i=0;i<selected.length;i++){
				selected[i]=false;
			}
		}
		if(allowed==null){
			allowed=new boolean[data.length];
			for(int i=0;i<allowed.length;i++){
				allowed[i]=true;
			}
		}
		index=filterArray(index,-1);
		return new ListCheckBox(data, index, selected, allowed);
	}
}
