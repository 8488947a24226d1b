package oracle.xds.tools;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.logging.Logger;

/**
 * File and process helpers of the packager.
 */
public class Common {

    /**
     * Copies one file, creating the target's folder when needed.
     */
    public static void copyFile( File from, File to ) throws Exception {
        if (to.getParentFile() != null) to.getParentFile().mkdirs();
        copy( new FileInputStream( from ), new FileOutputStream( to ) );
    }

    private static void copy( InputStream in, OutputStream out ) throws Exception {
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read( buf )) != -1) {
            out.write( buf, 0, n );
        }
        in.close();
        out.close();
    }

    /**
     * Copies a folder tree, leaving out the files whose names end with one of the excluded
     * suffixes.
     */
    public static void copyDir( File from, File to, String[] excludes ) throws Exception {
        to.mkdirs();
        File[] files = from.listFiles();
        for (int i=0; files!=null && i<files.length; i++) {
            if (files[i].isDirectory()) {
                copyDir( files[i], new File( to, files[i].getName() ), excludes );
                continue;
            }
            boolean excluded = false;
            for (int j=0; excludes!=null && j<excludes.length; j++) {
                if (files[i].getName().endsWith( excludes[j] )) excluded = true;
            }
            if (!excluded) copyFile( files[i], new File( to, files[i].getName() ) );
        }
    }

    /**
     * Runs a command line, logging its output; a command that fails throws with its output.
     */
    public static void execute( String command, Logger logger ) throws Exception {
        logger.fine( " [Common] - executing: " + command );
        ProcessBuilder pb = new ProcessBuilder( command.trim().split( "\\s+" ) );
        pb.redirectErrorStream( true );
        Process p = pb.start();
        String output = inputStream2String( new InputStreamReader( p.getInputStream() ) );
        if (output.length() > 0) logger.fine( output );
        int rc = p.waitFor();
        if (rc != 0) {
            throw new Exception( "Command failed (" + rc + "): " + command + "\n" + output );
        }
    }

    /**
     * Extracts an archive into a folder; the staging folder is not needed for that.
     */
    public static void unjarAt( File jar, File toDir, File stagingDir ) throws Exception {
        JarFile jf = new JarFile( jar );
        for (Enumeration e = jf.entries(); e.hasMoreElements(); ) {
            JarEntry entry = (JarEntry)e.nextElement();
            File f = new File( toDir, entry.getName() );
            if (entry.isDirectory()) {
                f.mkdirs();
                continue;
            }
            f.getParentFile().mkdirs();
            copy( jf.getInputStream( entry ), new FileOutputStream( f ) );
        }
        jf.close();
    }

    /**
     * Reads all the text of a reader and closes it.
     */
    public static String inputStream2String( Reader reader ) throws Exception {
        StringBuffer sb = new StringBuffer();
        BufferedReader br = new BufferedReader( reader );
        char[] buf = new char[4096];
        int n;
        while ((n = br.read( buf )) != -1) {
            sb.append( buf, 0, n );
        }
        br.close();
        return sb.toString();
    }

    /**
     * Deletes a folder tree; true when it is gone.
     */
    public static boolean deleteDir( File dir ) {
        File[] files = dir.listFiles();
        for (int i=0; files!=null && i<files.length; i++) {
            if (files[i].isDirectory()) {
                deleteDir( files[i] );
            } else {
                files[i].delete();
            }
        }
        return dir.delete();
    }
}
