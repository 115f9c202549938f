/*
 * Stand-in for the repository server (content repository, security, directory and search web services),
 * which is outside: a small in-memory server listening on loopback. Start it with
 *   java -cp <classpath> com.qualara.repository.standin.RepositoryServer [port]
 * (port defaults to the client's default, 8080).
 */
package com.qualara.repository.standin;

import com.qualara.repository.ContentRepository;
import com.qualara.repository.client.application.RepositoryConnectionDescriptor;
import com.qualara.search.Search;
import com.qualara.security.ws.core.DirectoryInformation;
import com.qualara.security.ws.core.ProviderInformation;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.rmi.RemoteException;

/**
 * Serves one RepositoryStore to the stubs in ServiceStubs: each connection carries one call, and
 * its reply. Calls to the content repository and to the search are signed on with the stub's user
 * name and password.
 */
public class RepositoryServer implements AutoCloseable {

    static final String CONTENT_REPOSITORY = "ContentRepository";

    static final String PROVIDER_INFORMATION = "ProviderInformation";

    static final String DIRECTORY_INFORMATION = "DirectoryInformation";

    static final String SEARCH = "Search";

    /** Only the beans of this tree and plain Java values may be read from a request. */
    private static final ObjectInputFilter FILTER = ObjectInputFilter.Config.createFilter(
            "maxdepth=20;com.qualara.**;java.lang.*;java.util.*;java.rmi.RemoteException;java.io.IOException;!*");

    private final RepositoryStore store = new RepositoryStore();

    private final SearchService search = new SearchService(store);

    private final ServerSocket serverSocket;

    private final Thread acceptor;

    /** Starts serving on the loopback address; port 0 takes a free port. */
    public RepositoryServer(int port) throws IOException {
        serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        acceptor = new Thread(this::accept, "repository-server-" + getPort());
        acceptor.start();
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    /** Stops listening; returns once the port is closed. */
    public void close() throws IOException {
        serverSocket.close();
        try {
            acceptor.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    static ObjectInputStream input(InputStream in) throws IOException {
        ObjectInputStream objectIn = new ObjectInputStream(in);
        objectIn.setObjectInputFilter(FILTER);
        return objectIn;
    }

    private void accept() {
        while (!serverSocket.isClosed()) {
            try {
                Socket socket = serverSocket.accept();
                Thread worker = new Thread(() -> serve(socket));
                worker.setDaemon(true);
                worker.start();
            } catch (IOException e) {
                // closed
            }
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            Object[] request = (Object[]) input(s.getInputStream()).readObject();
            Object[] reply;
            try {
                reply = new Object[] { Boolean.TRUE, call((String) request[0], (String) request[1],
                        (Object[]) request[2], (String) request[3], (String) request[4]) };
            } catch (RemoteException e) {
                reply = new Object[] { Boolean.FALSE, e };
            }
            ObjectOutputStream out = new ObjectOutputStream(s.getOutputStream());
            out.writeObject(reply);
            out.flush();
        } catch (IOException | ClassNotFoundException | ClassCastException e) {
            // a broken request gets no reply
        }
    }

    private Object call(String service, String methodName, Object[] args, String user, String password)
            throws RemoteException {
        Class<?> type;
        Object target = store;
        if (CONTENT_REPOSITORY.equals(service)) {
            type = ContentRepository.class;
        } else if (PROVIDER_INFORMATION.equals(service)) {
            type = ProviderInformation.class;
        } else if (DIRECTORY_INFORMATION.equals(service)) {
            type = DirectoryInformation.class;
        } else if (SEARCH.equals(service)) {
            type = Search.class;
            target = search;
        } else {
            throw new RemoteException("No service " + service);
        }
        Method method = null;
        for (Method m : type.getMethods()) {
            if (m.getName().equals(methodName) && m.getParameterCount() == args.length) {
                method = m;
            }
        }
        if (method == null) {
            throw new RemoteException("No operation " + service + "." + methodName);
        }
        // Only the version query of the content repository is open to callers that have not signed on.
        boolean signOn = type == Search.class || type == ContentRepository.class && !methodName.equals("getVersion");
        try {
            return store.call(target, method, args, signOn ? store.signOn(user, password) : null);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RemoteException) {
                throw (RemoteException) e.getCause();
            }
            throw new RemoteException(String.valueOf(e.getCause()));
        } catch (IllegalAccessException | IllegalArgumentException e) {
            throw new RemoteException(e.toString());
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : RepositoryConnectionDescriptor.getDefaultPortNumber();
        RepositoryServer server = new RepositoryServer(port);
        System.out.println("Repository stand-in server listening on " + InetAddress.getLoopbackAddress().getHostAddress()
                + ":" + server.getPort());
    }
}
