package com.iss.ketan.gui.mycombo;

/*
	Callback used by ActionMyCombo. Any Class which is using an ActionMyCombo
	Implements it to decide whether a selection change may happen and to
	build its GUI for the newly selected item.
*/
public interface ActionCombo
{
	/*
	 * each inherited class  specific code 
	 * must be done inside 
	 * return false to keep the old selection
	 */
	public boolean saveTemp(int index,Object obj);
	
	/**
	 * Receives the accepted index and item. It is also called once from init with the starting
	 * selection, and again whenever suspension is turned off. When nothing is selected, index is
	 * -1 and obj is null.
	 */
	public void updateGUI(int index,Object obj);

}

/******************************************************************
 steps needed to implement this interface.
	
	1) implement both of the methods one for saving current data taken from 
		parent combo(say state combo) and second for getting data 
		for new child combo(say city combo)
	
	2) create this class object in a class which is needed in a 
		giving a combo gui in there gui class in the constructor 
		by passing the "this" in the its constructor
		you should not create object of it in the method it will get
		the new reference of new object when GUI is updated by new
		combo 
*******************************************************************/
