/*
 * Declares a Binder remote interface: because it extends IInterface, a caller may hold a proxy
 * that forwards each call to another process, so every method declares RemoteException. Eleven of
 * the twelve methods take an IObjectWrapper, which passes an object reference across that boundary
 * as an opaque handle.
 */
package com.google.android.gms.internal.ads;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;
import com.google.android.gms.dynamic.IObjectWrapper;

public interface Wwwwwwwwwwwwwwwwwwwwwwwx extends IInterface {
   void WWwwwwvvvv(IObjectWrapper wrapper) throws RemoteException;

   void WWwwwwwwwwwwvvvvv(IObjectWrapper wrapper) throws RemoteException;

   /**
    * The int travels with the wrapper; this interface sets no range on it.
    */
   void WWwwwwwwwwwwwwwwwwwwwvvvvv(IObjectWrapper wrapper, int code) throws RemoteException;

   void WWwwwwwwwwwwwwwwwwwwwwwwvvv(IObjectWrapper wrapper) throws RemoteException;

   void WWwwwwwwwwwwwwwwwwwwwwwwwwwwvvvv(IObjectWrapper wrapper, int code) throws RemoteException;

   void Wwwwvwvvvv(IObjectWrapper wrapper) throws RemoteException;

   void Wwwwwwwwwwmw(IObjectWrapper wrapper, zzasd item) throws RemoteException;

   void Wwwwwwwwwwwwwwmm(IObjectWrapper wrapper) throws RemoteException;

   void Wwwwwwwwwwwwwwwwwwwmw(IObjectWrapper wrapper) throws RemoteException;

   /**
    * This is the only method without a wrapper, so its data has to be packed into the Bundle's
    * parcelable entries.
    */
   void Wwwwwwwwwwwwwwwwwwwwwwv(Bundle bundle) throws RemoteException;

   void Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwvwvv(IObjectWrapper wrapper) throws RemoteException;

   void Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwvwvvv(IObjectWrapper wrapper) throws RemoteException;
}
