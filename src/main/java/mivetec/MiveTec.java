package mivetec;

import com.google.gson.Gson;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import org.semanticweb.owlapi.apibinding.OWLManager;
import org.semanticweb.owlapi.model.IRI;
import org.semanticweb.owlapi.model.OWLClass;
import org.semanticweb.owlapi.model.OWLClassExpression;
import org.semanticweb.owlapi.model.OWLDataProperty;
import org.semanticweb.owlapi.model.OWLDataRange;
import org.semanticweb.owlapi.model.OWLDatatype;
import org.semanticweb.owlapi.model.OWLObjectProperty;
import org.semanticweb.owlapi.model.OWLOntology;
import org.semanticweb.owlapi.model.OWLOntologyCreationException;
import org.semanticweb.owlapi.model.OWLOntologyManager;
import org.semanticweb.owlapi.model.OWLSubClassOfAxiom;

public class MiveTec {

    OWLOntologyManager manager = OWLManager.createOWLOntologyManager();

    public OWLOntology loadOntology(String ontoPath) throws OWLOntologyCreationException{
        File file = new File(ontoPath);
        OWLOntology localOnto = manager.loadOntologyFromOntologyDocument(file);
        System.out.println("Loaded ontology: " + localOnto);
        IRI documentIRI = manager.getOntologyDocumentIRI(localOnto);
        System.out.println("    from: " + documentIRI);
        return localOnto;
    }

    /**
     *     Metode kas ielādē OWL ontoloģiju un izgūst visas klases
     * @param ontoPath OWL ontoloģijas faila ceļš
     * @return katras klases namespace, URI un nosaukums JSON formātā
     * @throws OWLOntologyCreationException
     */
    public static String readClass(String ontoPath) throws OWLOntologyCreationException {
        // A fresh manager is made on each call, so reading the same file again does not clash with
        // an ontology already loaded into a shared manager.
        MiveTec test = new MiveTec();
        System.out.println(ontoPath);
        OWLOntology workOnto = test.loadOntology(ontoPath);

        // The collection is a HashSet, so the order of the objects in the JSON array is
        // unspecified and can differ between runs.
        HashSet klases = new HashSet<>();// Kolekcija visām klasēm kur katrai pievieno - namespace, URI un nosaukumu
        Iterator<OWLClass> set = workOnto.getClassesInSignature().iterator();
        while(set.hasNext()){
            OWLClass klase = set.next();
            IRI iri = klase.getIRI();
            HashMap klasesKopa = new HashMap();//katra klase un tās dati
            klasesKopa.put("URI", iri.toString());// Klases URI
            klasesKopa.put("name", iri.getFragment());// Klases nosaukums
            klasesKopa.put("namespace", iri.getNamespace());// Klases namespace
            klases.add(klasesKopa);
        }
        Gson gson = new Gson();
        String json = gson.toJson(klases);
        return json;
    }
    /**
     *   Metode kas ielādē OWL ontoloģiju un izgūst visus atribūtus (OWLDatatypeProperty)
     * @param ontoPath OWL ontoloģijas faila ceļš
     * @return katra atribūta namespace, URI, nosaukums, DatatypeType un domain JSON formātā
     * @throws OWLOntologyCreationException
     */
    public static String readAttribute(String ontoPath) throws OWLOntologyCreationException {
        MiveTec test = new MiveTec();
        System.out.println(ontoPath);
        OWLOntology workOnto = test.loadOntology(ontoPath);

        HashSet attributi = new HashSet<>();// Kolekcija visiem atribūtiem kur katram pievieno - namespace, URI un nosaukumu, DatatypeType un domain
        Iterator<OWLDataProperty> set = workOnto.getDataPropertiesInSignature().iterator();// Atrodam visus ontoloģijas atribūtus
        while(set.hasNext()){
            OWLDataProperty property = set.next();
            IRI iri = property.getIRI();
            HashMap AtributaKopa = new HashMap();// Katrs atribūts un tā dati


            // The map is added while still empty and filled afterwards. An empty map never equals
            // an earlier, already filled one, so each property still gets its own entry. The set
            // is only serialized, never searched, so the later changes to the map do not matter.
            attributi.add(AtributaKopa);// Pievienojam Katrus atribūta datus kopējai visu atribūtu Kolekcijai
            AtributaKopa.put("URI", iri.toString());// Atribūta URI
            AtributaKopa.put("name", iri.getFragment());// Atribūta nosaukums
            AtributaKopa.put("namespace", iri.getNamespace());// Atribūta namespace

            // atrod atribūta tipu (datatyp) ja tas pastāv; ja nav (kas nav derīgs OWL gadījums) tad noklusēti liekam "XSD_STRING"
            Iterator<OWLDataRange> rangeSet = property.getRanges(workOnto).iterator();
            // Only the first declared range is used, and any further ranges are ignored. With no
            // range, the type falls back to "XSD_STRING".
            if(rangeSet.hasNext()) {
                OWLDataRange range = rangeSet.next();
                if(range.isDatatype()){
                    Iterator<OWLDatatype> data = range.getDatatypesInSignature().iterator();
                    // The signature of a named datatype contains that datatype, so next() has an
                    // element here.
                    OWLDatatype datutips = data.next();
                    try {
                        // Gson writes the built-in enum by its name, for example XSD_INTEGER, so
                        // the fallback string "XSD_STRING" has the same form. A datatype that is
                        // not built in throws here and gets that fallback.
                        AtributaKopa.put("type", datutips.getBuiltInDatatype());// Atribūta datatipa nosaukums
                    }catch (Exception e){

                        AtributaKopa.put("type", "XSD_STRING");
                    }
                }else{

                    AtributaKopa.put("type", "XSD_STRING");
                }
            }else{

                AtributaKopa.put("type", "XSD_STRING");
            }

            Iterator<OWLClassExpression> domainSet = property.getDomains(workOnto).iterator();// Atrod atribūta domēnu un strādā ar to tik ilgi kamēr pastāv domēns
            HashSet domains = new HashSet();// Atribūta domēna saturs
            // The map always gets a "domain" key; a property without domains gets an empty array.
            AtributaKopa.put("domain", domains);
            while(domainSet.hasNext()){
                OWLClassExpression domain = domainSet.next();
                // An intersection is split into its parts, and any other expression becomes a
                // one-element set. Anonymous parts such as restrictions are dropped. For example,
                // "Person and (hasAge some int)" gives only the Person URI.
                Iterator<OWLClassExpression> domainClassSet = domain.asConjunctSet().iterator();
                while(domainClassSet.hasNext()){
                    OWLClassExpression domKlase = domainClassSet.next();
                    if(!domKlase.isAnonymous()){
                        domains.add(domKlase.asOWLClass().getIRI().toString());// Atrod atribūta domēna klasi un ieraksta to paredzētājā mainīgajā

                    }
                }
            }
        }
        Gson gson = new Gson();
        String json = gson.toJson(attributi);
        return json;
    }

    /**
     *  Metode kas ielādē OWL ontoloģiju un izgūst visas asociācijas (OWLObjectProperty)
     * @param ontoPath OWL ontoloģijas faila ceļš
     * @return katras asociācijas namespace, URI, nosaukums, range un domain JSON formātā
     * @throws OWLOntologyCreationException
     */
    public static String readAssoc(String ontoPath) throws OWLOntologyCreationException {
        MiveTec test = new MiveTec();
        System.out.println(ontoPath);
        OWLOntology workOnto = test.loadOntology(ontoPath);

        HashSet asociacijas = new HashSet();// Kolekcija visām asociācijām kur katrai pievieno - namespace, URI un nosaukumu, ranges un domains
        Iterator<OWLObjectProperty> set = workOnto.getObjectPropertiesInSignature().iterator();// Atrodam visas ontoloģijas asociācijas
        while(set.hasNext()){
            OWLObjectProperty assoc = set.next();
            IRI iri = assoc.getIRI();
            HashMap asociacijasKopa = new HashMap();// Katra asociācija un tās dati

            asociacijas.add(asociacijasKopa);// Pievienojam Katru asociācijas datus kopējai visu asociāciju Kolekcijai
            asociacijasKopa.put("URI", iri.toString());// Asociācijas URI
            asociacijasKopa.put("name", iri.getFragment());// Asociācijas nosaukums
            asociacijasKopa.put("namespace", iri.getNamespace());// Asociācijas namespace

            // Atrod asociācijas range
            Iterator<OWLClassExpression> rangeSet = assoc.getRanges(workOnto).iterator();
            HashSet ranges = new HashSet();// Katras asociācijas rangi apskata kā masīvu. Šis mainīgais attiecīgi pievieno rangus (kā String)
            // The "range" key is always present, even when empty. Ranges are split like domains,
            // so only named classes appear.
            asociacijasKopa.put("range", ranges);
            while(rangeSet.hasNext()) {// Strādā kamēr ir rangi apskatāmi
                OWLClassExpression range = rangeSet.next();
                Iterator<OWLClassExpression> rangeClassSet = range.asConjunctSet().iterator();// Atrod range asociācijas pielietojamibu
                while(rangeClassSet.hasNext()){
                    OWLClassExpression rangeKlase = rangeClassSet.next();
                    if(!rangeKlase.isAnonymous()){
                        ranges.add(rangeKlase.asOWLClass().getIRI().toString());// Atrod asociācijas range klasi (tips kāds ir range) un ieraksta to paredzētājā mainīgajā
                    }
                }
            }

            Iterator<OWLClassExpression> domainSet = assoc.getDomains(workOnto).iterator();// Atrod asociācijas domēnu un strādā ar to tik ilgi kamēr pastāv domēns
            HashSet domains = new HashSet();// Asociācijas domēna saturs
            asociacijasKopa.put("domain", domains);// Pievienojam asociācijas domēna Kolekciju asociācijai
            while(domainSet.hasNext()){
                OWLClassExpression domain = domainSet.next();
                Iterator<OWLClassExpression> domainClassSet = domain.asConjunctSet().iterator();
                while(domainClassSet.hasNext()){
                    OWLClassExpression domKlase = domainClassSet.next();
                    if(!domKlase.isAnonymous()){
                        domains.add(domKlase.asOWLClass().getIRI().toString());

                    }
                }
            }
        }
        Gson gson = new Gson();
        String json = gson.toJson(asociacijas);
        return json;
    }
    /**
     *  Metode kas ielādē OWL ontoloģiju un izgūst visas klases un to apakšklasēs
     * @param ontoPath OWL ontoloģijas faila ceļš
     * @return katras klases URI un visus apakšklases URI JSON formātā
     * @throws OWLOntologyCreationException
     */
    public static String readSubClass(String ontoPath) throws OWLOntologyCreationException {
        MiveTec test = new MiveTec();
        System.out.println(ontoPath);
        OWLOntology workOnto = test.loadOntology(ontoPath);

        HashSet klases = new HashSet();// Kolekcija visām klasēm, kurām ir apakšklases; katrai pievieno URI un apakšklases
        Iterator<OWLClass> set = workOnto.getClassesInSignature().iterator();
        while(set.hasNext()){
            OWLClass klase = set.next();
            IRI iri = klase.getIRI();
            Iterator<OWLSubClassOfAxiom> aSet;
            HashMap klasesKopa ;//katra klase un tās dati
            // Classes that are not the superclass in any subclass axiom are left out of the result
            // entirely.
            if(workOnto.getSubClassAxiomsForSuperClass(klase).size()>0) {
                klasesKopa = new HashMap();
                aSet = workOnto.getSubClassAxiomsForSuperClass(klase).iterator();
                klases.add(klasesKopa);
                klasesKopa.put("URI", iri.toString());// Klases URI

                HashSet subKlassSet = new HashSet();
                klasesKopa.put("subClass", subKlassSet);
                while(aSet.hasNext()){
                    OWLSubClassOfAxiom aksioma = aSet.next();
                    // Each axiom has this class as its superclass, so its subclass side is
                    // collected. If every subclass expression is anonymous, the entry keeps an
                    // empty "subClass" array.
                    Iterator<OWLClassExpression> domainClassSet = aksioma.getSubClass().asConjunctSet().iterator();
                    while(domainClassSet.hasNext()){
                        OWLClassExpression domKlase = domainClassSet.next();
                        if(!domKlase.isAnonymous()){
                            subKlassSet.add(domKlase.asOWLClass().getIRI().toString());

                        }
                    }
                }
            }
        }
        Gson gson = new Gson();
        String json = gson.toJson(klases);
        return json;
    }

    public static void main(String[] args) throws OWLOntologyCreationException {
        // The relative path is resolved against the working directory of the process.
        String ontoPath = "e1.owl";
        System.out.println(readAttribute(ontoPath));
    }
}
