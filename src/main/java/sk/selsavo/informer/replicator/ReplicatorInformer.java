/*
 * Replicator for the app that sets the "informer" database name on the base ReplicatorNew when
 * constructed.
 */
package sk.selsavo.informer.replicator;

import sk.selsavo.framework.requester.ReplicatorNew;

public class ReplicatorInformer extends ReplicatorNew {

  public ReplicatorInformer() {
    setDbName("informer");
  }

}
