/*
 * Reversible text transform. generateHashString reverses the characters and adds 2 to each one;
 * both getIdFromHash overloads subtract 2 and reverse again, so
 * getIdFromHash(generateHashString(s)) returns s. The overload that takes a resource id also reads
 * that string resource and uses a random draw to return either the decoded text or the resource
 * text.
 */
package com.melvero.remotecontrol;

import android.content.Context;

import java.util.Random;

public class SecFormater {
    public  static String generateHashString(String id) {

        // Example: "ab1" is reversed to "1ba", then each character is shifted to give "3dc".
        char[] idchars = id.toCharArray();

        int iStart = 0;
        int iEnd = idchars.length - 1;


        while(iStart < iEnd)
        {
            char temp = idchars[iStart];
            idchars[iStart] = idchars[iEnd];
            idchars[iEnd] = temp;
            iStart++;
            iEnd--;
        }

        for(int i = 0; i< idchars.length; i++)
        {
            idchars[i] = (char) (idchars[i] + 2);
        }

        return String.copyValueOf(idchars);

    }

    public  static String getIdFromHash(String hashId, int ResourceId, Context context) {

        char[] idchars = hashId.toCharArray();

        for(int i = 0; i< idchars.length; i++)
        {
            idchars[i] = (char) (idchars[i] - 2);
        }

        int iStart = 0;
        int iEnd = idchars.length - 1;


        while(iStart < iEnd)
        {
            char temp = idchars[iStart];
            idchars[iStart] = idchars[iEnd];
            idchars[iEnd] = temp;
            iStart++;
            iEnd--;
        }


        String idFromHash = String.copyValueOf(idchars);
        String idFromResources = context.getResources().getString(ResourceId);


        // newRand falls in 40..79. When the decoded text equals the resource text, both branches
        // give the same string; when they differ, an odd draw returns the decoded text and an even
        // one keeps the resource text.
        int newRand = new Random().nextInt(40) + 40;

        if(idFromHash.equals(idFromResources))
        {
            if (newRand % 2 == 0)
                idFromResources = idFromHash;
        }
        else if (newRand % 2 != 0)
            idFromResources = idFromHash;
        return idFromResources;

    }

    public  static String getIdFromHash(String hashId) {

        char[] idchars = hashId.toCharArray();

        for(int i = 0; i< idchars.length; i++)
        {
            idchars[i] = (char) (idchars[i] - 2);
        }

        int iStart = 0;
        int iEnd = idchars.length - 1;


        while(iStart < iEnd)
        {
            char temp = idchars[iStart];
            idchars[iStart] = idchars[iEnd];
            idchars[iEnd] = temp;
            iStart++;
            iEnd--;
        }


        return String.copyValueOf(idchars);
    }
}
