package com.iss.ketan.gui;

import com.iss.ketan.gui.sets.feeder.CurrentUtilInt;
import com.iss.ketan.util.SystemManager;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Helpers for the settings-screen tests: a product stand-in, private fields, and an answer for
 * the option panes the screens show (the screens run on the test thread, the panes on the EDT).
 */
public final class ScreenTestSupport
{
  /** Texts of the option panes answered so far. */
  public static final List<String> MESSAGES = new CopyOnWriteArrayList<>();

  private ScreenTestSupport() {}

  /**
   * The product as the screens see it: methods named in answers return those values, getAnyThing
   * answers by key, getSystemMode 9 (no remote set-up), the rest their type's zero.
   */
  public static CurrentUtilInt current(Map<String, Object> answers)
  {
    CurrentUtilInt cui = (CurrentUtilInt) Proxy.newProxyInstance(CurrentUtilInt.class.getClassLoader(),
        new Class[] {CurrentUtilInt.class}, (p, m, a) -> {
          String n = m.getName();
          if (n.equals("getAnyThing")) return answers.get(a[0]);
          if (n.equals("getSystemMode")) return 9;
          if (n.equals("toString")) return "test product";
          if (n.equals("hashCode")) return 0;
          if (n.equals("equals")) return p == a[0];
          if (answers.containsKey(n)) return answers.get(n);
          Class<?> r = m.getReturnType();
          return r == int.class ? (Object) 0 : r == double.class ? (Object) 0.0 : r == boolean.class ? (Object) false
              : r == long.class ? (Object) 0L : null;
        });
    try
    {
      if (!replaced) saved = currentField().get(SystemManager.getInstance());
    }
    catch (Exception e)
    {
      throw new IllegalStateException(e);
    }
    replaced = true;
    SystemManager.getInstance().setCurrent(cui);
    return cui;
  }

  private static Object saved;
  private static boolean replaced;

  /** Puts back the product that was set before current(), so later tests start as before. */
  public static void restoreCurrent() throws Exception
  {
    if (replaced) currentField().set(SystemManager.getInstance(), saved);
    replaced = false;
  }

  private static Field currentField() throws Exception
  {
    Field f = SystemManager.class.getDeclaredField("current");
    f.setAccessible(true);
    return f;
  }

  @SuppressWarnings("unchecked")
  public static <T> T field(Object o, String name) throws Exception
  {
    for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass())
    {
      try
      {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(o);
      }
      catch (NoSuchFieldException e)
      {
        // look in the superclass
      }
    }
    throw new NoSuchFieldException(name);
  }

  /** Answers every option pane that shows with value (an input pane's input) until closed. */
  public static AutoCloseable answer(Object value)
  {
    Set<JOptionPane> seen = Collections.newSetFromMap(new WeakHashMap<>()), answered = Collections.newSetFromMap(new WeakHashMap<>());
    Thread t = new Thread(() -> {
      while (!Thread.currentThread().isInterrupted())
      {
        for (Window w : Window.getWindows())
        {
          JOptionPane pane = w instanceof JDialog && w.isShowing() ? find(w) : null;
          // answered at its second sighting: a pane's dialog, once shown, resets the value to none
          if (pane != null && !seen.add(pane) && answered.add(pane))
          {
            MESSAGES.add(String.valueOf(pane.getMessage()));
            SwingUtilities.invokeLater(() -> {
              if (pane.getWantsInput()) pane.setInputValue(value);
              pane.setValue(value);
            });
          }
        }
        try
        {
          Thread.sleep(50);
        }
        catch (InterruptedException e)
        {
          return;
        }
      }
    });
    t.setDaemon(true);
    t.start();
    return t::interrupt;
  }

  private static JOptionPane find(Component c)
  {
    if (c instanceof JOptionPane) return (JOptionPane) c;
    if (c instanceof Container)
      for (Component k : ((Container) c).getComponents())
      {
        JOptionPane p = find(k);
        if (p != null) return p;
      }
    return null;
  }

  /** Deletes these files of the working folder. */
  public static void delete(String... names)
  {
    for (String n : names) new File(n).delete();
  }
}
