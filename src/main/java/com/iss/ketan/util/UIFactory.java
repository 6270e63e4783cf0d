/*
 * Hands out freshly constructed, empty Swing components from one shared factory instance. getPanel
 * returns the project's MyPanel rather than a plain JPanel. Callers reach the instance through
 * getFactory, and no state is kept between calls.
 */
package com.iss.ketan.util;

import com.iss.ketan.gui.MyPanel;

import java.util.Hashtable;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class UIFactory
{
    /**
     * Created when the class initialises, so getFactory needs no locking.
     */
    private static final UIFactory uiFactory = new UIFactory();
    private UIFactory()
    {

    }
    public static UIFactory getFactory()
    {
        return uiFactory;
    }
    /**
     * Always throws, so no second factory can come from cloning.
     */
    protected final Object clone() throws CloneNotSupportedException
    {
        throw new CloneNotSupportedException();
    }

    public JLabel getLable() throws ArrayIndexOutOfBoundsException
    {
       return new JLabel();
    }

    public JTextField getTextField()
    {
        return new JTextField();
    }
    public JPasswordField getPasswordField()
    {
        return new JPasswordField();
    }


    public JTextArea getTextArea()
    {
        return new JTextArea();
    }
    public JPanel getPanel()
    {
        return new MyPanel();
    }
     public JScrollPane getScrollPane()
     {
        return new JScrollPane();
     }

     public JRadioButton getRadioButton()
     {
         return new JRadioButton();
     }

     public JComboBox getComboBox()
     {
         return new JComboBox();
     }
     public JScrollBar getScrollBar()
     {
         return new JScrollBar();
     }

     public JTabbedPane getTabbedPane()
     {
         return new JTabbedPane();
     }
    /**
     * Both literals are the same interned string, so the == test is true and the message prints.
     * The Hashtable lines only show that a Hashtable can be held as a Cloneable.
     */
    public static void main(String[] args)
    {
        String first="abc";
        String second="abc";

            Cloneable cloneable=new Hashtable();
            Hashtable table=(Hashtable) cloneable;

            if(first==second)
        System.out.println("UIFactory.main()");

    }
}
