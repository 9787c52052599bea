/*
 * Builds user and admin locale contexts, and turns contexts into XML text and back.
 * serializeContext writes a context with XMLEncoder and encodes its LocaleContextType as a valueOf
 * call through LocaleContextTypeEnumDelegate. deserializeContext parses the text with external
 * entities and DTD loading turned off. It rejects any document that uses elements, attributes,
 * classes or properties outside the fixed sets below, and only then passes a re-written copy to
 * XMLDecoder. This object holds the admin context once setAdminLocaleAndTimezone runs; until then
 * LocaleContext.ADMIN is returned.
 */
package com.zaltero.globalization;

import com.zaltero.globalization.util.LocaleContextType;
import com.zaltero.globalization.util.LocaleDisplayInterface;

import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public abstract class GlobalizationServiceProvider
   implements GlobalizationServiceProviderInterface
{
   static final String _classRevision_ = "$Revision$"; //$NON-NLS-1$

   private static final String ENCODING_UTF8 = "UTF-8"; //$NON-NLS-1$
   private static final int ENCODER_BUFFER_SIZE = 256;

   private static final String DECODER_ROOT_ELEMENT = "java"; //$NON-NLS-1$

   /**
    * The only tags accepted anywhere in a context document; java is further limited to the root
    * position by isDecodableElement.
    */
   private static final Set<String> DECODABLE_ELEMENTS = new HashSet<String> (
      Arrays.asList (DECODER_ROOT_ELEMENT, "object", "void", "array", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
         "string", "char", "null")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

   /**
    * The only names an object element's class attribute may carry; only LocaleContextType may also
    * use method valueOf.
    */
   private static final Set<String> DECODABLE_CLASSES = new HashSet<String> (
      Arrays.asList (LocaleContext.class.getName (),
         LocaleContextType.class.getName ()));

   /**
    * Property names allowed in void elements; they match LocaleContext's set-once setters.
    */
   private static final Set<String> DECODABLE_PROPERTIES = new HashSet<String> (
      Arrays.asList ("acceptedLocales", "localeContextType", //$NON-NLS-1$ //$NON-NLS-2$
         "preferredLocale", "supportedLocales", "timezoneId")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

   private LocaleContext adminLocaleContext;

   protected GlobalizationServiceProvider ()
   {
   }

   /**
    * Supported locales come from this provider; the context is handed to storeUserContext, not
    * returned.
    */
   public void createUserContext (String preferredLocale,
      String acceptedLocales, String timezoneId)
   {
      String tzid = timezoneId;

      LocaleContext context = new LocaleContext ();
      context.setLocaleContextType (LocaleContextType.USER);
      context.setAcceptedLocales (acceptedLocales);
      context.setPreferredLocale (preferredLocale);
      context.setSupportedLocales (getSupportedLocales ());

      // UNDEFINED_TIMEZONE_ID is null, so only a null id takes the admin timezone; an empty id
      // passes through, and LocaleContext.setTimezoneId then stores the Joda default zone.
      if (tzid == null || tzid.equals (LocaleDefaults.UNDEFINED_TIMEZONE_ID))
         tzid = getAdminLocaleContext ().getTimezoneId ();

      context.setTimezoneId (tzid);

      storeUserContext (context);
   }

   /**
    * Returns null for null text or for text that fails to parse or fails the checks; a passing
    * document whose object is not a LocaleContext throws ClassCastException in
    * deserializeStreamToContext.
    */
   public LocaleContextInterface deserializeContext (String context)
   {
      if (context == null)
         return null;

      byte[] contextBytes;
      try
      {
         contextBytes = context.getBytes (ENCODING_UTF8);
      }
      catch (UnsupportedEncodingException exception)
      {
         return null;
      }
      return deserializeStreamToContext (toDecodableStream (contextBytes));
   }

   private static InputStream toDecodableStream (byte[] contextBytes)
   {
      try
      {
         DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance ();
         // These settings keep the parser from fetching external entities, parameter entities or
         // DTDs, and XInclude is off, so the DOM holds only what the string contains.
         factory.setFeature (XMLConstants.FEATURE_SECURE_PROCESSING, true);
         factory.setFeature (
            "http://xml.org/sax/features/external-general-entities", false); //$NON-NLS-1$
         factory.setFeature (
            "http://xml.org/sax/features/external-parameter-entities", false); //$NON-NLS-1$
         factory.setFeature (
            "http://apache.org/xml/features/nonvalidating/load-external-dtd", //$NON-NLS-1$
            false);
         factory.setXIncludeAware (false);
         Document document = factory.newDocumentBuilder ().parse (
            new ByteArrayInputStream (contextBytes));
         // The whole tree is checked before any decoding; one disallowed node returns null.
         if (!isDecodable (document))
            return null;

         // The checked DOM is written back out as UTF-8, so XMLDecoder reads this serialization,
         // not the caller's original bytes.
         ByteArrayOutputStream outputStream = new ByteArrayOutputStream (
            contextBytes.length);
         Transformer transformer =
            TransformerFactory.newInstance ().newTransformer ();
         transformer.setOutputProperty (OutputKeys.ENCODING, ENCODING_UTF8);
         transformer.transform (new DOMSource (document), new StreamResult (
            outputStream));
         return new ByteArrayInputStream (outputStream.toByteArray ());
      }
      catch (ParserConfigurationException exception)
      {
         // Every parse, I/O or transform failure gives null, the same as a rejected document.
         return null;
      }
      catch (SAXException exception)
      {
         return null;
      }
      catch (IOException exception)
      {
         return null;
      }
      catch (TransformerException exception)
      {
         return null;
      }
   }

   /**
    * Walks node's children recursively: each element must pass isDecodableElement and its own
    * subtree; text, CDATA, comments and a doctype are skipped; any other node type, such as a
    * processing instruction, rejects. When called with the Document, this also checks the root
    * element.
    */
   private static boolean isDecodable (Node node)
   {
      NodeList children = node.getChildNodes ();
      for (int i = 0; i < children.getLength (); i++)
      {
         Node child = children.item (i);
         switch (child.getNodeType ())
         {
            case Node.ELEMENT_NODE:
               if (!isDecodableElement ((Element) child) || !isDecodable (child))
                  return false;
               break;
            case Node.TEXT_NODE:
            case Node.CDATA_SECTION_NODE:
            case Node.COMMENT_NODE:
            case Node.DOCUMENT_TYPE_NODE:
               break;
            default:
               return false;
         }
      }
      return true;
   }

   private static boolean isDecodableElement (Element element)
   {
      String tag = element.getTagName ();
      // Compares "tag is java" with "parent is the Document": a root named object fails (false vs
      // true), and a java element nested under the root fails (true vs false).
      if (!DECODABLE_ELEMENTS.contains (tag)
         || tag.equals (DECODER_ROOT_ELEMENT) != (element.getParentNode () instanceof Document))
         return false;

      NamedNodeMap attributes = element.getAttributes ();
      for (int i = 0; i < attributes.getLength (); i++)
      {
         Node attribute = attributes.item (i);
         if (!isDecodableAttribute (element, attribute.getNodeName (),
            attribute.getNodeValue ()))
            return false;
      }
      return true;
   }

   /**
    * Checks run in order: java and char have fixed attribute sets; id and idref are then allowed
    * on every remaining tag except null; object, void and array attributes are checked after that,
    * and any other combination is refused. For example, method valueOf passes on an object whose
    * class is LocaleContextType but fails when class is LocaleContext.
    */
   private static boolean isDecodableAttribute (Element element, String name,
      String value)
   {
      String tag = element.getTagName ();
      if (tag.equals (DECODER_ROOT_ELEMENT))
         return name.equals ("version") || name.equals ("class"); //$NON-NLS-1$ //$NON-NLS-2$
      if (tag.equals ("char")) //$NON-NLS-1$
         return name.equals ("code"); //$NON-NLS-1$
      if (name.equals ("id") || name.equals ("idref")) //$NON-NLS-1$ //$NON-NLS-2$
         return !tag.equals ("null"); //$NON-NLS-1$
      if (tag.equals ("object")) //$NON-NLS-1$
      {
         if (name.equals ("class")) //$NON-NLS-1$
            return DECODABLE_CLASSES.contains (value);
         return name.equals ("method") && value.equals ("valueOf") //$NON-NLS-1$ //$NON-NLS-2$
            && LocaleContextType.class.getName ().equals (
               element.getAttribute ("class")); //$NON-NLS-1$
      }
      if (tag.equals ("void")) //$NON-NLS-1$
         return (name.equals ("property") && DECODABLE_PROPERTIES.contains (value)) //$NON-NLS-1$
            || name.equals ("index"); //$NON-NLS-1$
      // Arrays may hold only Strings, matching supportedLocales.
      if (tag.equals ("array")) //$NON-NLS-1$
         return (name.equals ("class") && value.equals (String.class.getName ())) //$NON-NLS-1$
            || name.equals ("length"); //$NON-NLS-1$
      return false;
   }

   private LocaleContextInterface deserializeStreamToContext (InputStream inputStream)
   {
      if (inputStream == null)
         return null;

      XMLDecoder decoder = new XMLDecoder (inputStream);
      // Reads only the first object in the document.
      return (LocaleContext) decoder.readObject ();
   }

   public LocaleContextInterface getAdminLocaleContext ()
   {
      if (adminLocaleContext != null)
         return adminLocaleContext;
      // Until an admin context is set, this falls back to the shared ADMIN instance, built from
      // the JVM default locale and zone when LocaleContext loads.
      return LocaleContext.ADMIN;
   }

   public abstract LocalizedServiceInterface getAdminService (
      String serviceClassName);

   public LocaleContextInterface getInvariantLocaleContext ()
   {
      return LocaleContext.INVARIANT;
   }

   public abstract LocalizedServiceInterface getInvariantService (
      String serviceClassName);

   public abstract LocaleDisplayInterface[] getSupportedLocaleDisplay (
      LocaleContextInterface localeContext);

   public abstract String[] getSupportedLocales ();

   public abstract LocaleContextInterface getUserLocaleContext ();

   public abstract LocalizedServiceInterface getUserService (
      String serviceClassName);

   public abstract LocaleContextInterface retrieveUserContext ();

   /**
    * Gives null for a null context; UTF-8 is required on every Java platform, so the catch is not
    * expected to run.
    */
   public String serializeContext (LocaleContextInterface context)
   {
      String serializedContext = null;
      if (context != null)
      {
         try
         {
            ByteArrayOutputStream outputStream = serializeContextToStream (context);
            serializedContext = outputStream.toString (ENCODING_UTF8);
         }
         catch (UnsupportedEncodingException ex)
         {
            serializedContext = null;
         }
      }
      return serializedContext;
   }

   private ByteArrayOutputStream serializeContextToStream (LocaleContextInterface context)
   {
      if (context == null)
         return null;

      ByteArrayOutputStream outputStream = new ByteArrayOutputStream (
         ENCODER_BUFFER_SIZE);
      XMLEncoder encoder = new XMLEncoder (outputStream);
      // Writes the enum in the object/valueOf form that isDecodableAttribute accepts.
      encoder.setPersistenceDelegate (LocaleContextType.class,
         new LocaleContextTypeEnumDelegate ());
      encoder.writeObject (context);
      // close() writes the closing root tag and flushes; reading the buffer before this would give
      // incomplete XML.
      encoder.close ();
      return outputStream;
   }

   public abstract void storeUserContext (LocaleContextInterface context);

   /**
    * Builds a fresh admin context and replaces the one held here. Accepted locales carry over from
    * the current admin context, which is null while LocaleContext.ADMIN is in use.
    */
   public void setAdminLocaleAndTimezone (String locale, String timezone)
   {
      LocaleContext context = new LocaleContext ();
      context.setLocaleContextType (LocaleContextType.ADMIN);
      context.setAcceptedLocales (getAdminLocaleContext ().getAcceptedLocales ());
      context.setPreferredLocale (locale);
      context.setTimezoneId (timezone);
      context.setSupportedLocales (GlobalizationService.getSupportedLocales ());

      adminLocaleContext = context;
   }

}
