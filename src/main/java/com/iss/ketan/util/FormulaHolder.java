/*
 * Keeps a named list of integer items, each paired by index with a sign character. Adds and
 * removes change the items and task arrays together, so index k in both always refers to the same
 * entry. When duplicates are not allowed, each add keeps the first copy of an item, with its sign,
 * and drops later repeats.
 */
package com.iss.ketan.util;

import java.io.Serializable;

public final class FormulaHolder implements Serializable
{
    private int items[]=new int[0];
    private  char task[]=new char[0];
    private  String formulaName="Noname";
    private boolean allowDuplicates=true;

    public FormulaHolder(){}

    public void addItem(int newItem,char newTask)
    {
        items=KetanUtilities.addElementToInt(items,newItem);
        task=KetanUtilities.addElementToChar(task,newTask);
        // Turning duplicates off with shouldAllowDuplicates does not clean the existing list; that
        // happens only on the next add.
        if(!isDuplicatesAllowed())
        {
                removeDuplicates();
        }
    }

    public void setName(String fname)
    {
            this.formulaName=fname;
    }

    public void shouldAllowDuplicates(boolean newValue)
    {
        this.allowDuplicates=newValue;
    }
    
    public boolean isDuplicatesAllowed()
    {
        return this.allowDuplicates;
    }

    public String getName()
    {
        return this.formulaName;
    }

    public void removeItem(int item)
    {
        int indexToRemove=indexOf(item);
        // An item that is not present leaves both arrays unchanged.
        if(indexToRemove==-1)
            return;
        items =(int[])KetanUtilities.removeElementFromArray(items, indexToRemove);
        task=(char[])KetanUtilities.removeElementFromArray(task, indexToRemove);
    }

    public int getItemAt(int index)
    {
        return items[index];
    }

    public char getSignOf(int meterNo)
    {
        // An item that is not present gives index -1, so this throws
        // ArrayIndexOutOfBoundsException.
        return task[indexOf(meterNo)];
    }

    public char[] getSigns()
    {
        // Returns the internal sign array itself, so a change made by the caller changes the
        // holder.
        return task;
    }

    public char getSignAt(int index)
    {
        return task[index];
    }

    public int size()
    {
        return items.length;
    }
	private int indexOf(int meterNo)
	{
		return KetanUtilities.search(this.items, meterNo);
	}

	public boolean contains(int meterNo)
	{
		return indexOf(meterNo)!=-1;
	}

	public Object getItems()
	{
		return  KetanUtilities.cloneArray(items);
	}

    private final void removeDuplicates()
    {
            // For example, items [5,7,5,5] with signs [+,-,*,/] become [5,7] with [+,-]: the
            // repeat at index 2 is removed twice, and j steps back each time to check the element
            // that moved into its place.
            int len=items.length;
            for (int i = 0; i < len; i++)
            {
                    int meterID =items[i];
                        for (int j=i+1; j < len; j++)
                        {
                                if(meterID==items[j])
                                {
                                        items =(int[])KetanUtilities.removeElementFromArray(items, j);
                                        task=(char[])KetanUtilities.removeElementFromArray(task ,j);
                                        len=items.length;
                                        // the next element has shifted into position j
                                        j--;
                                }
                         }
             }
    }

	public void addAll(int[] meterNos)
	{
		this.items=(int[])KetanUtilities.addArrayToArray(items, meterNos);
		int len=meterNos.length;
		for (int i = 0; i < len; i++)
		{
			// Each added number gets a '+' sign.
			this.task=KetanUtilities.addElementToChar(task, '+');
		}

		if(!isDuplicatesAllowed())
		{
				removeDuplicates();
		}
	 }
     public String toString()
     {
         return new StringBuffer("com.iss.ketan.util.FormulaHolder ").append(getName()).toString();
     }

  }
