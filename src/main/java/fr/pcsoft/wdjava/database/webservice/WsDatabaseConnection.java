/*
 * Sends SQL and blob data to a remote database through a SOAP web service described by a WSDL, and
 * reports results and errors back to the WDAPISQL variables. The constructor only stores
 * connection parameters; connect then builds the service URL, loads the WSDL and creates the
 * client, which must exist before any request is sent. Each request method clears the error
 * fields, builds a request entity from the client's schema and fills it with the stored parameters
 * through fillRequest. It then sends the request through invokeService, which copies the reply's
 * error code and message into the shared fields and yields null when that code is non-empty. All
 * element names, tag names and messages come from the static initializer, which runs literals
 * through toCharArray and then decryptString.
 */
package fr.pcsoft.wdjava.database.webservice;

import fr.pcsoft.wdjava.api.WDAPISQL;
import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.context.WDAppelContexte;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.erreur.WDErreurNonFatale;
import fr.pcsoft.wdjava.core.ressources.messages.Messages;
import fr.pcsoft.wdjava.core.types.WDBuffer;
import fr.pcsoft.wdjava.core.types.collection.WDCollection;
import fr.pcsoft.wdjava.core.util.StringUtil;
import fr.pcsoft.wdjava.database.hf.remote.RemoteAccessException;
import fr.pcsoft.wdjava.database.hf.remote.RemoteConnection;
import fr.pcsoft.wdjava.database.hf.remote.RemoteStatement;
import fr.pcsoft.wdjava.file.FileException;
import fr.pcsoft.wdjava.file.FileUtil;
import fr.pcsoft.wdjava.ws.WDWSClient;
import fr.pcsoft.wdjava.ws.WDWSEntiteXSD;
import fr.pcsoft.wdjava.ws.wsdl.WsdlLoader;

import java.util.LinkedList;
import java.util.List;

/**
 * Fournisseur de connectivité à l'accès aux données via un service WEB.
 */
public final class WsDatabaseConnection
      implements
      RemoteConnection {
   /**
    * Element and tag names used to build and read XSD entities; these six are fixed by their
    * initializers, while the fields below them get their values in the static initializer.
    */
   final static String blobTagPrefix = "";
   final static String quoteDelimiter = "";
   final static String bufferElement = "";
   final static String offsetElement = "";
   final static String lengthElement = "";
   final static String kindElement = "";
   /**
    * Assigned exactly once in the static block below, from the result of decryptString.
    */
   private final static String urlPrefix;
   private final static String urlSuffix;
   private final static String insertElement;
   private final static String selectElement;
   final static String serviceElement;
   private final static String callElement;
   private final static String operationElement;
   private final static String blobService;
   final static String invokeMethodName;
   final static String serverElement;
   final static String databaseElement;
   final static String userElement;
   final static String passwordElement;
   final static String instanceElement;
   final static String charsetElement;
   final static String aliasElement;
   final static String sqlElement;
   final static String inputElement;
   final static String inputParamElement;
   final static String stringElement;
   final static String resultElement;
   final static String errorCodeElement;
   final static String errorMessageElement;
   final static String rowsElement;
   final static String valueElement;
   final static String outputElement;
   final static String outputKeyElement;
   final static String outputFlagElement;
   final static String resultTextElement;
   final static String requestElement;
   private static final String schemePrefix;
   private static final String namespace;
   private static final String portSeparator;
   private static final String pathSeparator;

   /**
    * The last error reported: cleared to empty by every request method except saveBlobs,
    * overwritten by invokeService from the reply, by setError or by a failed connect, and set to
    * null by release; updateSqlVariables publishes it.
    */
   private String errorCode = "", errorMessage = "";
   /**
    * Only changed through setStateCode; published as the connection state by updateSqlVariables.
    */
   private int    stateCode = 0;
   /**
    * Non-null from a connect that created the client until release; isConnected only tests this
    * reference.
    */
   private WDWSClient client = null;

   /**
    * Copied into every outgoing request by fillRequest, so they must be set before any request and
    * are sent as null after release.
    */
   private String serverAddress, database, instanceName, userName, password, charset, alias;

   /**
    * Only stores the parameters and opens nothing; _URL is kept as the server value sent in each
    * request, while connect takes its own URL argument.
    */
   public WsDatabaseConnection(String _URL, String _instanceName, String _userName, String _database, String _password, String _charset, String _alias) {
      super();
      serverAddress = _URL;
      instanceName = _instanceName;
      userName = _userName;
      database = _database;
      password = _password;
      charset = _charset;
      alias = _alias;
   }

   /**
    * Errors are recorded in errorCode and errorMessage rather than thrown; the return value comes
    * from isConnected, so it only says whether the client reference was assigned.
    */
   public final boolean connect(String _URL) {
      String url = buildServiceUrl(_URL);
      try {
         client = new WDWSClient(WsdlLoader.load(url), namespace);
         // When the built URL contains portSeparator, the client's endpoint address is set to the
         // text before its first occurrence.
         int portSeparatorIndex = url.indexOf(portSeparator);
         if (portSeparatorIndex >= 0) {
            try {
               client.setProp(EWDPropriete.PROP_ADRESSE, url.substring(0, portSeparatorIndex));
            }
            catch (Exception newex) {
               // Rethrown so the outer handler records the same connection error as for a failed
               // WSDL load.
               throw newex;
            }
         }
      }
      catch (Exception ex) {
         // The message is formatted with the URL the caller passed, not the built service URL.
         errorCode = stringTable[9];
         errorMessage = Messages.getMessage(stringTable[8], _URL);
      }

      return isConnected();
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public final void disconnect() {
      // Disconnecting and releasing are the same operation, so a disconnected object keeps no
      // parameters and cannot reconnect with them.
      release();
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public final void release() {
      // Chained assignment nulls every parameter and both error fields in one step; resetErrors
      // later restores the error fields to empty strings.
      serverAddress = instanceName = userName = database = password = charset = alias = errorCode = errorMessage = null;
      if (client != null) {
         // The client is released before the reference is dropped, so isConnected returns false
         // afterwards.
         client.release();
         client = null;
      }
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public RemoteStatement createStatement(String _language, String _cursorType) {
      // The statement holds this connection and is created even when not connected; the connection
      // check happens when requests are sent.
      return new WsStatement(_language, this, _cursorType);
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public boolean isConnected() {
      return (client != null);
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public void updateSqlVariables() {
      // Call after a request so the published values describe that request's outcome.
      WDAPISQL.MesErreur.setValeur(errorMessage);
      WDAPISQL.Erreur.setValeur(errorCode);
      WDAPISQL.Base.setValeur(database);
      WDAPISQL.Connexion.setValeur(getStateCode());
   }

   /**
    * Renseigne le code d'état de la connexion.
    * 
    * @param _stateCode valeur du code d'état
    */
   @Override
   public void setStateCode(int _stateCode) {
      stateCode = _stateCode;
   }

   @Override
   public int getStateCode() {
      return stateCode;
   }

   @Override
   public void setError(int code, String message) {
      // The numeric code is stored as its decimal text, e.g. 42 becomes "42"; any non-empty code
      // counts as an error.
      errorCode = String.valueOf(code);
      errorMessage = message;

   }

   /**
    * {@inheritDoc}
    */
   @Override
   public String executeQuery(String _request, boolean _isTextResponse) {
      // Clears earlier errors so a success is not reported with a stale failure.
      resetErrors();

      // Returns an empty string without setting any error when no client exists.
      if (!isConnected())
         return "";

      // Stays null when the RemoteAccessException path is taken, so callers must accept null as
      // well as text.
      String result = null;
      try {
         // The request sits under the blobService operation and already carries the connection
         // parameters.
         WDWSEntiteXSD request = createRequestEntity(blobService, invokeMethodName);

         setStringValue(request, inputParamElement, _request);
         setStringValue(request, inputElement, (_isTextResponse ? "" : ""));

         // A null response means either the reply carried an error code, now in errorCode, or it
         // had no expected child; both give an empty result.
         WDWSEntiteXSD response = invokeService(blobService, new WDWSEntiteXSD[] { request });
         if (response != null) {
            result = getStringValue(response, outputKeyElement);
         }
         else {
            result = "";
         }
      }
      catch (RemoteAccessException ex) {
         WDErreurManager.raiseError(ex.getMessage());
      }

      return result;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public boolean saveBlobs(RemoteStatement _statement) {
      // Returns false without sending anything unless the statement is a WsStatement and a client
      // exists.
      boolean result = false;
      if (_statement instanceof WsStatement && isConnected()) {
         try {
            List<BlobTag> listeTag = null;

            WDWSEntiteXSD response = null;

            String sql = _statement.getSql();

            // The tag form in stringTable[7] is tried first; the one in stringTable[4] is searched
            // only when the first finds no block at all.
            listeTag = parseTaggedBlocks(sql, stringTable[7]);
            if (listeTag == null) {
               listeTag = parseTaggedBlocks(sql, stringTable[4]);
            }

            // With no tagged blocks the SQL is sent unchanged through the select operation.
            if (listeTag == null || listeTag.isEmpty()) {
               WDWSEntiteXSD requestObj = createRequestEntity(selectElement, serviceElement);
               setStringValue(requestObj, sqlElement, sql);
               response = invokeService(selectElement, new WDWSEntiteXSD[] { requestObj });
            }
            else {
               // With tagged blocks the SQL goes through the insert operation, and each block's
               // binary content fills one entry of the value collection.
               WDWSEntiteXSD requestObj = createRequestEntity(insertElement, serviceElement);
               setStringValue(requestObj, sqlElement, sql);

               // Collection entries are addressed from 1, in the order the tags appear in the SQL:
               // the first tag fills get(1), the second get(2).
               int i = 1;
               WDWSEntiteXSD binaryObj;
               WDObjet val;
               for (BlobTag tag : listeTag) {
                  byte[] data;
                  try {
                     // The tag's data text is used as a file name; any read failure aborts the
                     // whole save as a RemoteAccessException.
                     data = FileUtil.readBytes(tag.data, null);
                  }
                  catch (FileException ex) {
                     throw new RemoteAccessException(ex.getMessage(), ex.getErrorDetail());
                  }

                  // When the value child is missing or not a collection, the tag is skipped but i
                  // still advances.
                  val = requestObj.getChild(valueElement);
                  if (val != null && val instanceof WDCollection) {
                     binaryObj = (WDWSEntiteXSD) val.get(i);

                     setObjectValue(binaryObj, "", new WDBuffer(data));
                     // Offset and length locate the tag text within the SQL string sent alongside.
                     setStringValue(binaryObj, "", String.valueOf(tag.offset));
                     setStringValue(binaryObj, "", String.valueOf(tag.length));

                     // The kind is compared case-insensitively with two table entries; a block
                     // without a kind takes the second branch.
                     if (tag.kind != null && (tag.kind.equalsIgnoreCase(stringTable[6]) || tag.kind.equalsIgnoreCase(stringTable[5]))) {
                        setStringValue(binaryObj, "", "");
                     }
                     else {
                        setStringValue(binaryObj, "", "");
                     }
                  }
                  i++;
               }

               response = invokeService(insertElement, new WDWSEntiteXSD[] { requestObj });
            }

            // The statement gets the reply only when the service reported no error code, and only
            // then is true returned.
            if (response != null) {
               ((WsStatement) _statement).setResponse(response);
               result = true;
            }
         }
         catch (RemoteAccessException ex) {
            WDErreurManager.raiseError(ex.getMessage());
         }
      }
      return result;
   }

   /**
    * One tagged block found in the SQL: its start index, its character count up to and including
    * the closing brace, its data text and its optional kind.
    */
   private static class BlobTag {
      public int    offset, length;
      public String data, kind;
   }

   /**
    * Searches a lower-cased copy so tags match in any case, but takes data and kind from _sql at
    * the same indices to keep their case; returns null, never an empty list, when no block
    * matches.
    */
   private final List<BlobTag> parseTaggedBlocks(String _sql, String tag) throws RemoteAccessException {
      List<BlobTag> listeTag = null;

      String lowerSQL = _sql.toLowerCase();

      int idx = lowerSQL.indexOf("" + tag), endIdx;
      String sub;
      BlobTag stag;
      while (idx >= 0) {
         // Each block ends at the next closing brace; a tag with none stops the scan and yields no
         // block for it.
         endIdx = lowerSQL.indexOf('}', idx);
         if (endIdx == -1) {
            break;
         }

         // The block text is inclusive of the brace, e.g. idx 10 and endIdx 24 give 15 characters,
         // which is the length stored below.
         sub = lowerSQL.substring(idx, endIdx + 1);
         // The block must match the pattern built from stringTable[2], the tag and stringTable[3];
         // blocks that do not match are skipped.
         if (sub.matches(stringTable[2] + tag + stringTable[3])) {
            int startData = lowerSQL.indexOf("", idx);
            int endData = lowerSQL.indexOf("", startData + 1);
            // A block is recorded only when both data delimiters are found.
            if (startData >= 0 && endData >= 0) {
               stag = new BlobTag();
               stag.data = _sql.substring(startData + 1, endData);
               stag.offset = idx;
               stag.length = endIdx - idx + 1;

               // A second pattern decides whether the block carries a kind; the kind is read only
               // if its opening delimiter lies before the closing brace.
               if (sub.matches(stringTable[2] + tag + stringTable[1])) {
                  int startKind = lowerSQL.indexOf("", endData + 1);
                  if (startKind < endIdx)
                     stag.kind = _sql.substring(startKind + 1, lowerSQL.indexOf("", startKind + 1));
               }

               // The list is created on the first match, which is why no match returns null.
               if (listeTag == null) {
                  listeTag = new LinkedList<BlobTag>();
               }
               listeTag.add(stag);
            }
         }
         // The next search starts at this block's closing brace, so a tag inside an earlier block
         // is not found again.
         idx = lowerSQL.indexOf("" + tag, endIdx);
      }
      return listeTag;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public String callFunction(boolean _chemin, boolean _nomServeur) {

      // Follows the same steps as executeQuery but reads its answer from the outputElement child.
      resetErrors();

      if (!isConnected())
         return "";

      String result = null;
      try {
         WDWSEntiteXSD request = createRequestEntity(operationElement, invokeMethodName);
         setStringValue(request, inputElement, (_chemin ? "" : ""));
         setStringValue(request, outputFlagElement, (_nomServeur ? "" : ""));

         WDWSEntiteXSD response = invokeService(operationElement, new WDWSEntiteXSD[] { request });
         if (response != null) {
            result = getStringValue(response, outputElement);
         }
         else {
            result = "";
         }
      }
      catch (RemoteAccessException ex) {
         WDErreurManager.raiseError(ex.getMessage());
      }

      return result;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public String getResultText() {

      // The request carries only the connection parameters; the answer is read from
      // resultTextElement.
      resetErrors();

      if (!isConnected())
         return "";

      String result = null;
      try {
         WDWSEntiteXSD request = createRequestEntity(callElement, invokeMethodName);

         WDWSEntiteXSD response = invokeService(callElement, new WDWSEntiteXSD[] { request });
         if (response != null) {
            result = getStringValue(response, resultTextElement);
         }
         else {
            result = "";
         }
      }
      catch (RemoteAccessException ex) {
         WDErreurManager.raiseError(ex.getMessage());
      }

      return result;
   }

   /**
    * Builds a fresh entity for the operation from the client's schema and takes its child element;
    * callers check isConnected first because client is used here without a null test.
    */
   private final WDWSEntiteXSD createRequestEntity(String parentOperation, String parentElement) throws RemoteAccessException {
      WDWSEntiteXSD result = new WDWSEntiteXSD(client.getSchema(), parentOperation).getChild(parentElement);
      if (result == null) {
         throw new RemoteAccessException(Messages.getMessage(stringTable[10], requestElement));
      }
      // Every request gets the connection parameters before any call-specific field is set.
      fillRequest(result);

      return result;
   }

   // Renvoie null si le service signale une erreur dans sa réponse
   private final WDWSEntiteXSD invokeService(String serviceName, WDWSEntiteXSD... parameters) throws RemoteAccessException {
      WDWSEntiteXSD result = null;
      // A non-fatal error raised by the client call is turned into a RemoteAccessException, so
      // callers see a failed call the same way as a missing field.
      WDWSEntiteXSD response = (WDWSEntiteXSD) client.invoquerMethode(serviceName, parameters);

      if (WDAppelContexte.getContexte().hasNonFatalError(false)) {
         WDErreurNonFatale er = WDAppelContexte.getContexte().getNonFatalError();
         if (er != null) {
            throw new RemoteAccessException(er.getMessage(), er.getErrorDetail());
         }
      }

      if (response != null) {
         // The reply child is named by the service name plus stringTable[0]; that child, not the
         // whole response, is returned.
         result = response.getChild(serviceName + stringTable[0]);
         if (result != null) {
            WDWSEntiteXSD output = result.getChild(resultElement);
            if (output != null) {
               // Error fields are overwritten whenever the reply has a result element, so a reply
               // with an empty code also clears them.
               errorCode = getStringValue(output, errorCodeElement);
               errorMessage = getStringValue(output, errorMessageElement);
               if (!StringUtil.isEmpty(errorCode)) {
                  return null;
               }
            }
         }
      }

      return result;
   }

   /**
    * The three field helpers throw a RemoteAccessException naming the missing field instead of
    * ignoring it, so a schema without that field fails the whole request.
    */
   final void setObjectValue(WDWSEntiteXSD entity, String fieldName, WDObjet valeur) throws RemoteAccessException {
      WDWSEntiteXSD field = entity.getChild(fieldName);
      if (field == null) {
         throw new RemoteAccessException(Messages.getMessage(stringTable[10], fieldName));
      }
      field.setValeur(valeur);
   }

   final void setStringValue(WDWSEntiteXSD entity, String fieldName, String valeur) throws RemoteAccessException {
      WDWSEntiteXSD field = entity.getChild(fieldName);
      if (field == null) {
         throw new RemoteAccessException(Messages.getMessage(stringTable[10], fieldName));
      }
      field.setValeur(valeur);
   }

   final String getStringValue(WDWSEntiteXSD entity, String fieldName) throws RemoteAccessException {
      WDWSEntiteXSD field = entity.getChild(fieldName);
      if (field == null) {
         throw new RemoteAccessException(Messages.getMessage(stringTable[10], fieldName));
      }
      return field.getString();
   }

   /**
    * Copies the seven stored connection parameters into the request child; a missing request child
    * fails the request.
    */
   private final void fillRequest(WDWSEntiteXSD _parent) throws RemoteAccessException {
      WDWSEntiteXSD request = _parent.getChild(requestElement);
      if (request == null) {
         throw new RemoteAccessException(Messages.getMessage(stringTable[10], requestElement));
      }
      setStringValue(request, serverElement, serverAddress);
      setStringValue(request, databaseElement, database);
      setStringValue(request, instanceElement, instanceName);
      setStringValue(request, userElement, userName);
      setStringValue(request, passwordElement, password);
      setStringValue(request, charsetElement, charset);
      setStringValue(request, aliasElement, alias);
   }

   /**
    * Normalizes the base, prepends urlPrefix unless the base already starts, in any case, with
    * urlPrefix or schemePrefix, then appends urlSuffix.
    */
   private static final String buildServiceUrl(String base) {
      StringBuilder strURL = new StringBuilder(base.length() + pathSeparator.length() + urlSuffix.length() + schemePrefix.length());
      String result = FileUtil.normalize(base);
      strURL.append(result);
      String lowerURL = result.toLowerCase();
      if (!lowerURL.startsWith(urlPrefix) && !lowerURL.startsWith(schemePrefix)) {
         strURL.insert(0, urlPrefix);
      }
      // The test uses the normalized base before any prefix is added; e.g. a base with no '/'
      // gives -1, which is never above the prefix length, so pathSeparator is appended.
      if (lowerURL.lastIndexOf('/') <= schemePrefix.length()) {
         strURL.append(pathSeparator);
      }
      strURL.append(urlSuffix);

      return strURL.toString();
   }

   /**
    * Sets empty strings rather than null, so the fields are usable again even after release.
    */
   private final void resetErrors() {
      errorCode = errorMessage = "";
   }

   /**
    * Eleven entries: a reply-name suffix, pattern parts, two tag names, two kind values, a message
    * key and error code for connection failure, and the missing-field message key.
    */
   private static final String[] stringTable;

   static {
      // Each name comes from passing a literal through toCharArray and then decryptString; the
      // static block runs before any instance exists, so connect can rely on every value.
      char[] strChars = toCharArray("");
      resultElement = decryptString(strChars);

      strChars = toCharArray("");
      databaseElement = decryptString(strChars);

      strChars = toCharArray("");
      charsetElement = decryptString(strChars);

      strChars = toCharArray("");
      pathSeparator = decryptString(strChars);

      strChars = toCharArray("");
      namespace = decryptString(strChars);

      strChars = toCharArray("");
      userElement = decryptString(strChars);

      strChars = toCharArray("");
      instanceElement = decryptString(strChars);

      strChars = toCharArray("");
      sqlElement = decryptString(strChars);

      strChars = toCharArray("");
      urlPrefix = decryptString(strChars);

      strChars = toCharArray("");
      passwordElement = decryptString(strChars);

      strChars = toCharArray("");
      schemePrefix = decryptString(strChars);

      strChars = toCharArray("");
      operationElement = decryptString(strChars);

      strChars = toCharArray("");
      callElement = decryptString(strChars);

      strChars = toCharArray("");
      rowsElement = decryptString(strChars);

      strChars = toCharArray("");
      errorCodeElement = decryptString(strChars);

      strChars = toCharArray("");
      valueElement = decryptString(strChars);

      strChars = toCharArray("");
      serviceElement = decryptString(strChars);

      strChars = toCharArray("");
      inputElement = decryptString(strChars);

      strChars = toCharArray("");
      urlSuffix = decryptString(strChars);

      strChars = toCharArray("");
      aliasElement = decryptString(strChars);

      strChars = toCharArray("");
      errorMessageElement = decryptString(strChars);

      strChars = toCharArray("");
      requestElement = decryptString(strChars);

      strChars = toCharArray("");
      portSeparator = decryptString(strChars);

      strChars = toCharArray("");
      invokeMethodName = decryptString(strChars);

      strChars = toCharArray("");
      insertElement = decryptString(strChars);

      strChars = toCharArray("");
      blobService = decryptString(strChars);

      strChars = toCharArray("");
      selectElement = decryptString(strChars);

      strChars = toCharArray("");
      outputElement = decryptString(strChars);

      strChars = toCharArray("");
      outputKeyElement = decryptString(strChars);

      strChars = toCharArray("");
      resultTextElement = decryptString(strChars);

      strChars = toCharArray("");
      outputFlagElement = decryptString(strChars);

      strChars = toCharArray("");
      inputParamElement = decryptString(strChars);

      strChars = toCharArray("");
      stringElement = decryptString(strChars);

      strChars = toCharArray("");
      serverElement = decryptString(strChars);

      { // Tableau "stringTable"
         // Filled in a local array and assigned to stringTable only after all eleven entries
         // exist.
         String tabChaine[] = new String[11];

         strChars = toCharArray("");
         tabChaine[0] = decryptString(strChars);

         strChars = toCharArray("");
         tabChaine[1] = decryptString(strChars);

         strChars = toCharArray("");
         tabChaine[2] = decryptString(strChars);

         strChars = toCharArray("");
         tabChaine[3] = decryptString(strChars);

         strChars = toCharArray("");
         tabChaine[4] = decryptString(strChars);

         strChars = toCharArray("");
         tabChaine[5] = decryptString(strChars);

         strChars = toCharArray("");
         tabChaine[6] = decryptString(strChars);

         strChars = toCharArray("");
         tabChaine[7] = decryptString(strChars);

         strChars = toCharArray("");
         tabChaine[8] = decryptString(strChars);

         strChars = toCharArray("");
         tabChaine[9] = decryptString(strChars);

         strChars = toCharArray("");
         tabChaine[10] = decryptString(strChars);

         stringTable = tabChaine;
      }
   }

   /**
    * Returns the characters of s; a one-character string gets an extra XOR with 71 before
    * decryptString applies its own key, while longer strings pass unchanged.
    */
   private static char[] toCharArray(String s) {
      char strChars[] = s.toCharArray();
      if (strChars.length == 1) {
         strChars[0] = (char) (strChars[0] ^ 71);
      }
      return strChars;
   }

   // Déchiffre une chaîne par XOR avec une clé cyclique de cinq valeurs
   private static String decryptString(char strChars[]) {
      // The key at position i depends on i % 5; e.g. index 7 gives 2 and is XORed with 87; the
      // array is changed in place.
      int i = 0;
      int nLen = strChars.length;
      while (nLen > i) {
         int k;
         switch (i % 5) {
            case 0:
               k = 121;
               break;
            case 1:
               k = 68;
               break;
            case 2:
               k = 87;
               break;
            case 3:
               k = 61;
               break;
            default:
               k = 71;
         }
         strChars[i] = (char) (strChars[i] ^ k);
         ++i;
      }
      String s = new String(strChars);
      // Interned so equal names share one String instance.
      return s.intern();
   }
}
