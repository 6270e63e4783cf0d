package com.iss.ketan.gui.pass;

import com.iss.ketan.util.IO;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * This is an non gui class used to check password and store them in the file.
 */
public final class Pass {
    
    public static final int UNKNOWN=-1;
    public static final int ADMINISTRATOR=0;
    public static final int VIEW_ONLY=1;
    public static final int MODIFY=2;
    public static final int START_VIEW=3;
    public static final int START_MODIFY=4;
    public static final int START=5;
    /**
     * this is the file where the encrypted names and passwords are stored.
     */
    private static final File f = new File("pass");

    /**
     * result code of the last addUser call
     */
    private int retcode=0;

    private final int cryptCode;
    /**
     * default constructor
     */
    public Pass(){
        cryptCode=10;
    }

    /**
     * @param cryptCode the key used to make password in crypt form
     */
    public Pass(int cryptCode){
        this.cryptCode=cryptCode;
    }

    //this writes / as name and as key and administrator as name and manager as key
    public void writeDefaults(){
        addUser("/","/",VIEW_ONLY);
        addUser("administrator","manager",ADMINISTRATOR);
    }

    /**
     * this verifies for the name and password
     * @param name str the name which is to be searched for password
     * @param password str the password to be checked
     * @return 1 if the user is present and password is correct 2
     * for the user present but wrong password and 0 for name not exists
     */
    public int verifyPassword(String name,String password){
        Hashtable ht =IO.readHashtable(f);
        if(ht==null)
            ht = new Hashtable();
        String strarr[] = cryptor(name,password);
        String pass =(String) ht.get(strarr[0]);
        if (pass==null){
            return 0;
        }else{
            if(pass.equals(strarr[1])){
                return 1;
            }else{
                return 2;
            }
        }
    }

    /**
     * this returns the decrypted password for the passed name
     * @param name str the name which is to be searched for password
     */
    public String getPassword(String name){
        Hashtable ht =IO.readHashtable(f);
        if(ht==null)
            ht = new Hashtable();
        String strarr[] = cryptor(name,";");
        String pass =(String) ht.get(strarr[0]);
        if (pass==null)
            return null;
        strarr[1]=Uncryptor(pass);
        return strarr[1];
    }

    /**
     * this changes the password of an existing user in the file
     * @param name str the name which is to be searched for password
     * @param newpassword str the new password
     * @return 0 if the name is not present, otherwise 1
     */
    public int chgPassword(String name,String newpassword){
        Hashtable ht =IO.readHashtable(f);
        if(ht==null)
            ht = new Hashtable();
        String strarr[] = cryptor(name,newpassword);
        String pass=(String)ht.get(strarr[0]);
        if(pass==null){
            return 0;
        }else{
            if(pass.length()>0){
                ht.put(strarr[0],strarr[1]);
                IO.writeHashtable(ht,f);
            }
        }
        return 1;
    }

    /**
     * this deletes a user
     * @param name str the name which is to be searched for password
     * @return 1 if the user is deleted 0 if name is not present
     */
    public int deleteUser(String name){
        Hashtable ht =IO.readHashtable(f);
        if(ht==null)
            ht = new Hashtable();
        String password = "temp";
        String strarr[] = cryptor(name,password);
        String pass =(String)ht.get(strarr[0]);
        if(pass==null){
            return 0;
        }else{
            if(pass.length()>0){
                IO.deleteKey(strarr[0],f);
                Hashtable accessHT = (Hashtable)IO.readAny("accesslevel",f);
                if(accessHT!=null && accessHT.remove(name)!=null)
                    IO.writeAny("accesslevel",accessHT,f);
            }else
                return 0;
            }
        return 1;
    }

    public int addUser(String name, String password){
        return addUser(name,password,UNKNOWN);
    }


    /**
     * this adds a new password is the file and writes the access level of the user
     * @param name str the name which is to be searched for password
     * @param password str the password to be stored
     * @return 1 if password is added 0 if name is already present
     */
    public int addUser(String name, String password,int level) {
        String strarr[] = cryptor(name,password);
        Hashtable ht =IO.readHashtable(f);
        if(ht==null)
            ht = new Hashtable();
        String unique =(String) ht.get(strarr[0]);
        if (unique==null){
            ht.put(strarr[0],strarr[1]);
            IO.writeHashtable(ht,f);
            retcode=1;
        }else{
            retcode=0;
        }
        writeAccessLevel(name,level);
        strarr=null;
        return retcode;
    }

    /**
     * this uncrypts the password
     * @param password str the crypt passowrd to be unwrapped
     */
    private String Uncryptor(String password){
        byte bpassword[] = password.getBytes();
        for(int i=0;i<bpassword.length;i++){
            int c = (int)bpassword[i];
            if ((c - cryptCode)%2 == 0)
                c = c - cryptCode;
            else
                c = c + cryptCode;
            c = c - 1;
            bpassword[i] = (byte)c;
        }
        return new String(bpassword);
    }

    /**
     * this encrypts the name and the password
     * @param name str the name which is to be searched for password
     * @param password str the password to be checked
     */
    private String[] cryptor(String name,String password){
        String[] strarr = new String[2];
        byte bname[] = name.getBytes();
        byte bpassword[] = password.getBytes();
        for(int i=0;i<bname.length;i++){
            int c = (int)bname[i];
            c -= 1;
            bname[i]=(byte)c;
        }
        strarr[0] = new String(bname);
        for(int i=0;i<bpassword.length;i++){
            int c = (int)bpassword[i];
            c += 1;
            if (c%2 == 0)
                c = c+cryptCode;
            else
                c -= cryptCode;
            bpassword[i] = (byte)c;
        }
        strarr[1]=new String(bpassword);
        bname=null;bpassword=null;name=null;password=null;
        return strarr;
    }



    /**
     * this returns the names of all the users
     */
    public Vector userNames(){
        Hashtable ht =IO.readHashtable(f);
        if(ht==null)
            ht = new Hashtable();
        ht.remove("accesslevel");
        Enumeration en = ht.keys();
        Vector users = new Vector();
        while(en.hasMoreElements()){
            byte b[] = en.nextElement().toString().getBytes();
            for (int i = 0; i < b.length; i++) {
                int c = (int) b[i];
                c += 1;
                b[i] = (byte) c;
            }
            users.addElement(new String(b));
        }
        return users;
    }


    /**
     * this returns whether the name is present in file
     * @param name str the name which is to be searched
     */
    public final boolean isUser(String name){
        try{
            Hashtable ht =IO.readHashtable(f);
            if(ht==null)
                ht = new Hashtable();
            String unique =(String) ht.get(cryptor(name,"")[0]);
            if (unique!=null)
                return true;
            else
                return false;

        }catch(Exception e){e.printStackTrace();e=null;return false;}
    }

    private final void writeAccessLevel( String name,int level){
        try{
            Hashtable accessHT = (Hashtable)IO.readAny("accesslevel",f);
            if(accessHT==null)
                accessHT = new Hashtable();
            System.out.println("accessHT "+accessHT);
            System.out.println("name "+name);
            accessHT.put(name,Integer.toString(level));
            IO.writeAny("accesslevel",accessHT,f);
        }catch(Exception e){e.printStackTrace();e=null;}
    }


    public final static int getAccessLevel(String name){
        try{
            Hashtable accessHT = (Hashtable)IO.readAny("accesslevel",f);
            if(accessHT==null)
                return UNKNOWN;
            return Integer.parseInt(accessHT.get(name).toString());
        }catch(Exception e){e.printStackTrace();e=null;}
        return UNKNOWN;
    }
}
