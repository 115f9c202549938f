/*
 * Builds client and server network endpoints from a protocol name compared case-insensitively:
 * "socket" selects a plain socket endpoint and "ssl" an SSL endpoint, while any other name raises
 * UNSUP_PROTOCOL with the name as its argument. The static MakeEndPoint methods route client
 * creation to one shared instance, whose getEndPoint constructs the endpoint inside a privileged
 * block. Server creation calls the property check first and runs without a privileged block. A
 * NoClassDefFoundError while constructing either kind of endpoint becomes NOT_INSTALLED_PROTOCOL,
 * with the error text chained.
 */
package com.qualara.statistics.datafile.openaccess.net;

import com.qualara.statistics.datafile.openaccess.net.ssl.IAIKSSLEndPoint;
import com.qualara.statistics.datafile.openaccess.net.ssl.IAIKSSLServerEndPoint;

import java.net.InetAddress;
import java.security.AccessController;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.util.Properties;

/**
 * Uses the specified parameters to generate endpoints
 * (client side)
 */
public class ProxyEndPointGenerator {

    private static final ProxyEndPointGenerator oneAndOnly =
        new ProxyEndPointGenerator();

    protected ProxyEndPointGenerator() {}

    /**
     * This method makes a client-side endpoint using an InetAddress
     * rather than the string name of the connect endpoint of the server.
     */
    public static EndPoint MakeEndPoint(String owner,
                                        InetAddress hostip,
                                        int port,
                                        Properties props)
        throws NetworkException {
        // Converts the address to its literal IP text and delegates, so the string overload
        // receives a numeric host.
        return MakeEndPoint(owner, hostip.getHostAddress(), port, props);
    }

    public static EndPoint MakeEndPoint(String owner,
                                        String hostip,
                                        final int port,
                                        final Properties props)
        throws NetworkException {
        // Routes through the shared base-class instance, so a subclass's getEndPoint override is
        // not reached from this static entry point.
        return oneAndOnly.getEndPoint(owner, hostip, port, props);
    }

    protected EndPoint getEndPoint(final String owner,
                                   final String hostip,
                                   final int port,
                                   final Properties props)
        throws NetworkException {
        // doPrivileged runs the action with this class's own permissions, so endpoint classes can
        // load even when callers lack those permissions. Checked exceptions thrown by run come
        // back wrapped in a PrivilegedActionException.
        try {
            // The caller is building a network endpoint, so
            // load any classes necessary for that outside of the
            // current security context.
            EndPoint endPoint =
                (EndPoint)AccessController.doPrivileged(
                    new PrivilegedExceptionAction() {
                        public Object run() throws NetworkException {
                            try {
                                EndPoint ep = null;
                                if ("socket".equalsIgnoreCase(owner)) {
                                    ep = new SocketEndPoint(hostip, port);
                                }
                                else if ("ssl".equalsIgnoreCase(owner)) {
                                    ep = new IAIKSSLEndPoint(hostip,
                                                             port, props);
                                }
                                else {
                                    throw
                                        NetMessage.Message.getNetworkException(
                                             NetMessage.UNSUP_PROTOCOL, owner);
                                }
                                return ep;
                            } catch (NoClassDefFoundError e) {
                                // A NoClassDefFoundError means an endpoint class could not be
                                // loaded. It is turned into NOT_INSTALLED_PROTOCOL with the
                                // error's text as the chained exception, so callers only ever
                                // handle NetworkException.
                                NetworkException missingLib =
                                    NetMessage.Message.getNetworkException(
                                        NetMessage.NOT_INSTALLED_PROTOCOL,
                                        owner);
                                missingLib.setNextException(
                                    new NetworkException(e.toString()));
                                throw missingLib;
                            }
                        }
                    });
            return endPoint;
        } catch (PrivilegedActionException e) {
            // run declares NetworkException as its only checked exception, so the wrapped cause is
            // a NetworkException and this cast holds.
            throw (NetworkException)e.getException();
        }
    }


    public static ServerEndPoint MakeServerEndPoint(String owner,
                                                    int port,
                                                    int backlog,
                                                    Properties props)
        throws NetworkException {

        // Called before the owner name is examined or any endpoint is built.
        EndPointUtilities.CheckProperties(owner, props);
        try {
            ServerEndPoint ep = null;
            if ("socket".equalsIgnoreCase(owner)) {
                ep = new SocketServerEndPoint(port, backlog);
            }
            else if ("ssl".equalsIgnoreCase(owner)) {
                ep = new IAIKSSLServerEndPoint(port, backlog, props);
            }
            else {
                throw
                    NetMessage.Message.getNetworkException(
                                            NetMessage.UNSUP_PROTOCOL, owner);
            }
            return ep;
        } catch (NoClassDefFoundError e) {
            NetworkException missingLib =
                NetMessage.Message.getNetworkException(
                    NetMessage.NOT_INSTALLED_PROTOCOL, owner);
            missingLib.setNextException(new NetworkException(e.toString()));
            throw missingLib;
        }
    }

}
