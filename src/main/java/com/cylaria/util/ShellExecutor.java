package com.cylaria.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

public class ShellExecutor {
	
	/**
	 * useSu can only turn true through enableSu after checkRootAccess has set rootAvailable.
	 */
	private boolean useSu = false;
	private boolean rootAvailable = false;
	
    /**
     *  Boolean true if root is available, but might not be enabled yet
     */   
    public boolean checkRootAccess() {

        String result = "";
        InputStream reader = null;
        try {
            // Listing /data needs root, so any non-empty first line counts as proof. If su cannot
            // start, execSu returns null and the reader constructor throws into the catch.
            reader = execSu("ls /data"); // Run a command that requires root
            BufferedReader buffer = new BufferedReader(new InputStreamReader(reader));
            result = buffer.readLine();
            if ((result != null) && (result.length() > 0)) {
            	rootAvailable = true;
            	return true; // Success!
            }
        } catch (Exception ex) {
        }
        return false; // Failure
    }
    
    public void enableSu(){
    	if (rootAvailable) useSu = true;
    }
    
    public boolean isUseSu(){
    	return useSu;
    }

    /**
     * Join the arguments into one command line and run it in su or sh
     */
    public InputStream execArgs(String args[]) {
    	
	    String cmdline = ""; 
	    for (String arg: args) {
	    	// Arguments are trimmed and joined with single spaces but not quoted here, so callers
	    	// pass paths through quoteArg first.
	    	cmdline += arg.trim() + " ";
	    }
	    cmdline = cmdline.trim();
	    
	    if(useSu) return execSu(cmdline);
	    else return execSh(cmdline);
    }
    
    /**
     * Run a single command line in su or sh
     */
    public InputStream execCommand(String cmdline) {	    
	    cmdline = cmdline.trim();
	    
	    if(useSu) return execSu(cmdline);
	    else return execSh(cmdline);
    }
    
    /**
     * Send a single command to the shell su
     */    
    private InputStream execSu(String cmdline) {
    	InputStream in = null;
        Process process = startSu();
        // Returns null when su cannot be started.
        if (process != null) {
	        try {
	            // The trailing exit ends the shell after the command, so the returned stream
	            // reaches end of output instead of waiting for more input.
	            OutputStream os = process.getOutputStream();
	            os.write((cmdline + "\n").getBytes());
	            os.flush();
	            os.write(("exit\n").getBytes());
	            os.close();
	            in = process.getInputStream();
	        } catch (IOException e) {
	            e.printStackTrace();
	        }
        }
        return in;
    }
    
    /**
     * Send a single command to the shell sh
     */    
    private InputStream execSh(String cmdline) {
    	InputStream in = null;
    	try {
            Process process = startSh();
            OutputStream os = process.getOutputStream();
            os.write((cmdline + "\n").getBytes());
            os.flush();
            os.write(("exit\n").getBytes());
            os.close();
            in = process.getInputStream();
            
    	} catch (IOException e) {
            e.printStackTrace();
        }
        return in;
    }

    /**
     * Start built-in shell command
     */
    public Process startSh() {
        String[] sh = { "/system/bin/sh", "-" };
        ProcessBuilder pb = new ProcessBuilder();
        // stderr stays separate and is never read, so callers only see stdout.
        pb.redirectErrorStream(false);
        pb.command(sh);
        Process process = null;
        try {
            process = pb.start();
        } catch (IOException e) {
        }
        return process;
    }

    /**
     * Start shell command with root privilege
     */
    public Process startSu() {
        ProcessBuilder pb = new ProcessBuilder();
        pb.redirectErrorStream(false);
        pb.command("su");
        Process process = null;
        try {
            process = pb.start();
        } catch (IOException e) {
        }
        return process;
    }

    /**
     * Wrap an argument in single quotes so the shell takes it literally
     */
    public String quoteArg(String string) {
        // Each embedded quote becomes the sequence close, escaped quote, reopen: it's gives
        // 'it'\''s'. A null argument becomes 'null'.
        return "'" + String.valueOf(string).replace("'", "'\\''") + "'";
    }

    public String escapeArg(String string) {
        String[] escape = new String[] { 
    		" ", ")", "(", "`", "'", "\"", "*", "|", ">", "<", "?", ":", "$", "#" 
    	};

        for (String c : escape) {
            string = string.replace(c, "\\" + c);
        }

        // The enclosing double quotes are added after escaping so they are not escaped themselves.
        // Example: a b gives "a\ b".
        string = "\"" + string + "\"";

        return string;
    }
    
}
