/*
 * Card panel that edits one task's frequency: getGUI loads the task's stored timer from task1.sets
 * and lets each frequency panel claim it to pick the shown card, and AbstractTaskProvider.apply
 * reads the chosen panel back through getPanels. Index i lines up across items, panels, the card
 * components and getAbstractTimer, with 0 meaning OFF.
 */
package com.iss.ketan.gui.schedular;

import com.iss.ketan.gui.schedular.impl.DayImpl;
import com.iss.ketan.gui.schedular.impl.DayPanel;
import com.iss.ketan.gui.schedular.impl.MonthImpl;
import com.iss.ketan.gui.schedular.impl.MonthPanel;
import com.iss.ketan.gui.schedular.impl.OffImpl;
import com.iss.ketan.gui.schedular.impl.OnceImpl;
import com.iss.ketan.gui.schedular.impl.OncePanel;
import com.iss.ketan.gui.schedular.impl.ShiftImpl;
import com.iss.ketan.gui.schedular.impl.ShiftPanel;
import com.iss.ketan.gui.schedular.impl.WeekImpl;
import com.iss.ketan.gui.schedular.impl.WeekPanel;
import com.iss.ketan.util.IO;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;

import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public class DefaultSchedularModel extends JPanel implements SchedularModel{

	private static final String[] items = {"OFF","Once","Daily","Weekly","Monthly","Shiftwise"};

	private final CardLayout cardLayout1 = new CardLayout();

	private int comboIndex=0;

	/**
	 * Shared by all instances; slot 0 stays null because OFF has no settings panel.
	 */
	private static final Panels [] panels ;
	static{
		panels = new Panels[items.length];
		panels[1] = new OncePanel();
		panels[2] = new DayPanel();
		panels[3] = new WeekPanel();
		panels[4] = new MonthPanel();
		panels[5] = new ShiftPanel();
	}

	/**
	 * creates a new instance of DefaultSchedularModel
	 *
	 */
	public DefaultSchedularModel() {

	}

	public Component getGUI(Object ID){
		TimerInterface timer ;
		try{
			timer =(TimerInterface) IO.readAny(ID,"task1.sets");
		}catch(Exception e){
			// A missing or unreadable entry is shown as OFF.
			timer = new OffImpl();e=null;
		}
		// Cards are added only on the first call, so component i stays panels[i], with component 0
		// the blank OFF card.
		boolean hasAdded = getComponentCount()>0;



		if(! hasAdded ){
			this.setLayout(cardLayout1);

			this.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.RAISED,
				Color.white, new Color(142, 142, 142)), "Configure"));

			this.add(items[0],new JPanel());

		}
		boolean isSet = false;
		comboIndex = 0;
		int len = panels.length;
		// Each panel loads the timer if it recognises it; the last one returning true sets
		// comboIndex, which stays 0 (OFF) if none does.
		for(int i=1; i< len  ;i++){
			isSet = panels[i].setGUI(timer);
			if(isSet){
				comboIndex = i;
			}
			if(! hasAdded ){
				this.add(items[i],(Component)panels[i]);
			}

		}
		updatePanel(comboIndex);
		return this;
	}



	public String[] getItems(){
		return items;
	}

	private final void writeOFF(ReportInterface ri){
		try{		
			IO.deleteKey(ri.getID(),"task1.sets");
		}catch(Exception e){}
	}

	/**
	 * Maps a frequency index to a new timer of that kind; indices outside 0..5 give null.
	 */
	public AbstractTimer getAbstractTimer(int index, ReportInterface ri){
		switch(index){
			case 0:
				return new OffImpl();
			case 1:
				return new OnceImpl();
			case 2:
				return new DayImpl();
			case 3:
				return new WeekImpl();
			case 4:
				return new MonthImpl();
			case 5:
				return new ShiftImpl();
			default:
				return null;
		}
	}

	public Panels getPanels(int index){
		 if(index == 0 )return null;

		// Needs getGUI to have added the cards first, e.g. index 1 gives the OncePanel card.
		return (Panels)getComponent(index);
	}

	public void updatePanel(int index){
		try{
			// items[index] throws for an index outside 0..5, such as -1 from an empty combo; that
			// is ignored and the current card stays.
			cardLayout1.show(this,items[index]);
		}catch(Exception E){}
	}

	public int getSelectedIndex(){
		return comboIndex;
	}
}
