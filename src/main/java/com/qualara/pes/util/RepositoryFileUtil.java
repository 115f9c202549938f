package com.qualara.pes.util;

import com.qualara.repository.client.application.RepositoryFileObject;
import com.qualara.repository.client.application.RepositoryServerException;

import java.io.File;

/**
 * 
 * This utils class contains methods for dealing with illegal file names..
 * 
 */
public class RepositoryFileUtil
{
    public static final String ILLEGAL_WINDOWS_CHARS = "/\\:*?\"<>|";

    // -------------------------------------------------------------------------
    // Gets the file extension from the RepositoryFileObject.
    // -------------------------------------------------------------------------
    public static String getExtension(RepositoryFileObject fileObj)
    throws RepositoryServerException
    {
        // Unregistered MIME types resolve to OBJECT, so its extension ".str" is returned.
        RepositoryFileType repositoryFileType = RepositoryFileType
        .getRepositoryFileType(fileObj.getBaseMimeType());
        return repositoryFileType.getExtension();
    }

    // -------------------------------------------------------------------------
    // This method will clean a file name of illegal char(s) and return
    // a new File object containing the cleaned file name.
    // -------------------------------------------------------------------------
    public static File cleanFileName(File originalFile)
    {
        // Only the last path element is cleaned; parent directories keep their characters
        // unchanged.
        char fileChars[] = originalFile.getName().toCharArray();
        replaceInvalidFileChars(fileChars);

        return new File(originalFile.getParent(), new String(fileChars));
    }

    // -------------------------------------------------------------------------
    // This method will clean a file name of illegal char(s) and return a cleaned
    // file name.
    // -------------------------------------------------------------------------
    public static String cleanFileName(String originalName)
    {
        char fileChars[] = originalName.toCharArray();
        replaceInvalidFileChars(fileChars);

        return new String(fileChars);
    }

    // -------------------------------------------------------------------------
    // This method will replace all illegal characters in an array of Chars.
    // -------------------------------------------------------------------------
    public static void replaceInvalidFileChars(char[] fileChars)
    {
        for (int i = 0; i < fileChars.length; i++)
        {
            char aChar = fileChars[i];
            // Each character found in ILLEGAL_WINDOWS_CHARS is replaced in place, so the length
            // stays the same: "a:b?.txt" becomes "a_b_.txt".
            if (ILLEGAL_WINDOWS_CHARS.indexOf(aChar) != -1)
            {
                fileChars[i] = '_';
            }
        }
    }

    // -------------------------------------------------------------------------
    // This method will create a unique "clean" file name from
    // resource name, directory and extention which are passed to it.
    // -------------------------------------------------------------------------

    public static String createUniqueFile(String basename, String directoryPath, String extn) {
        // At most 99 numbered variants are tried: with basename "r" and extn ".str" the candidates
        // are r_1.str through r_99.str.
        int MaxNum = 100;
        // The directory and extension are joined without adding separators, so directoryPath must
        // end with a separator and extn must include its dot.
        String fullpath = directoryPath + cleanFileName(basename) + extn;
        String name;
        File outputFile = new File(fullpath);             
        if (outputFile.exists()) {
        	
            for (int i=1; i<MaxNum; i++) {
                name = cleanFileName(basename) + "_" + i;
                fullpath = directoryPath + name + extn;
                outputFile = new File(fullpath);                
             	if (!outputFile.exists()) {
             		return fullpath;
             	}
            }
        }         
        // If all 99 variants exist, the path of r_99 is returned even though that file already
        // exists; the existence checks and the later file creation are not atomic either.
        return fullpath;
    }
}
