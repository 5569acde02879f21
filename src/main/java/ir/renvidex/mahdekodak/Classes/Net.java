/*
 * Connectivity checks built on the system ConnectivityManager, fetched once in the constructor;
 * each call re-reads the active network into networkinfo. checknet gives a yes or no, getnet a
 * status code.
 */
package ir.renvidex.mahdekodak.Classes;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Net {

    Context context ;
    ConnectivityManager connectivitymanager ;
    NetworkInfo networkinfo;
    
    public Net(Context context){
        this.context = context ;
        connectivitymanager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }
    

    public boolean checknet(){
        networkinfo = connectivitymanager.getActiveNetworkInfo();
        if (networkinfo == null){
            return false ;
        }else if (networkinfo.isConnected()){
            return true ;
        }else {
            return false ;
        }
    }

    // 2 connected, 1 failover, 3 connecting, 0 not connected, -1 no network info
    public int getnet(){
        try {
            networkinfo = connectivitymanager.getActiveNetworkInfo();
            // With no active network, getActiveNetworkInfo returns null, so isConnected throws and
            // the catch returns -1. isConnected is tested first, so 3 means connecting but not yet
            // connected.
            if (networkinfo.isConnected()){
                return 2 ;
            }else if (networkinfo.isFailover()){
                return 1 ;
            }else if (networkinfo.isConnectedOrConnecting()){
                return 3 ;
            }else {
                return 0 ;
            }
        }catch (Exception e){
            e.printStackTrace();
            return  -1;
        }
    }
}
