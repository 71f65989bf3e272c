/*
 * Holds, in final fields, a completed TLS session's protocol version, cipher suite, and peer and
 * local certificates. The static get reads these from an SSLSession. A missing cipher suite or
 * protocol throws IllegalStateException, while absent certificates become empty lists. equals and
 * hashCode use all four fields, so two handshakes match only when version, suite and both
 * certificate lists are equal.
 */
package okhttp3;

import java.security.cert.Certificate;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;

import okhttp3.internal.Util;

public final class Handshake {
  private final TlsVersion tlsVersion;
  private final CipherSuite cipherSuite;
  private final List<Certificate> peerCertificates;
  private final List<Certificate> localCertificates;

  private Handshake(TlsVersion tlsVersion, CipherSuite cipherSuite,
                    List<Certificate> peerCertificates,List<Certificate> localCertificates){
    this.tlsVersion = tlsVersion;
    this.cipherSuite = cipherSuite;
    this.peerCertificates = peerCertificates;
    this.localCertificates = localCertificates;
  }

  public static Handshake get(SSLSession session){
    String cipherSuiteString = session.getCipherSuite();
    if (cipherSuiteString==null){
      throw new IllegalStateException("cipherSuite == null");
    }

    CipherSuite cipherSuite = CipherSuite.forJavaName(cipherSuiteString);

    String tlsVersionString = session.getProtocol();
    if (tlsVersionString==null){
      throw new IllegalStateException("tlsVersion == null");
    }
    TlsVersion tlsVersion = TlsVersion.forJavaName(tlsVersionString);

    Certificate[] peerCertificates;

    // An unverified peer is treated as having no certificates, so get still succeeds and
    // peerCertificates() returns an empty list.
    try{
      peerCertificates = session.getPeerCertificates();
    }catch (SSLPeerUnverifiedException unverified){
      peerCertificates = null;
    }
    List<Certificate> peerCertificatesList = peerCertificates!=null? Util.immutableList(peerCertificates) : Collections.<Certificate>emptyList();
    // getLocalCertificates returns null when no certificates were sent to the peer, and that case
    // also becomes an empty list.
    Certificate[] localCertificates = session.getLocalCertificates();
    List<Certificate> localCertificatesList = localCertificates!=null? Util.immutableList(localCertificates) : Collections.<Certificate>emptyList();

    return new Handshake(tlsVersion,cipherSuite,peerCertificatesList,localCertificatesList);
  }

  public CipherSuite cipherSuite(){
    return cipherSuite;
  }

  public List<Certificate> peerCertificates() {
    return peerCertificates;
  }

  @Override
  public boolean equals(@Nullable Object other) {
    if (!(other instanceof Handshake)) return false;
    Handshake that = (Handshake) other;
    return this.tlsVersion.equals(that.tlsVersion)
        && this.cipherSuite.equals(that.cipherSuite)
        && this.peerCertificates.equals(that.peerCertificates)
        && this.localCertificates.equals(that.localCertificates);
  }

  @Override
  public int hashCode() {
    // Standard 17/31 mixing, kept consistent with the fields that equals compares.
    int result = 17;
    result = 31 * result + tlsVersion.hashCode();
    result = 31 * result + cipherSuite.hashCode();
    result = 31 * result + peerCertificates.hashCode();
    result = 31 * result + localCertificates.hashCode();
    return result;
  }
}
