/*
 * Creates free-standing Reponse rows of either subtype and appends answer text to an existing one
 * through ReponseDao. The created responses are not attached to any Question, so here they are
 * reached only by id.
 */
package sample.data.jpa.web;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

import sample.data.jpa.metier.Choix;
import sample.data.jpa.metier.Reponse;
import sample.data.jpa.metier.ReponseCourte;
import sample.data.jpa.service.ReponseDao;

@Controller
@RequestMapping(path = "/RepCourte", produces = MediaType.TEXT_PLAIN_VALUE)
public class ReponseController {

    @Autowired
    private ReponseDao rDao;

    //CRUD

    @RequestMapping("/createCourte")
    public @ResponseBody String createCourte() {

        String rId = "";
        try{
            // The declared type is the abstract Reponse; the concrete subtype decides which joined
            // table gets the extra row.
            Reponse r = new ReponseCourte();
            rDao.save(r);
            rId = String.valueOf(r.getId());
        }catch (Exception ex) {
            return "Error creating the Quizz : " + ex.toString();
        }
        return "Quizz succesfully created with id = " + rId ;
    }

    @RequestMapping("/createChoix")
    public @ResponseBody String createChoix() {

        String rId = "";
        try{
            Reponse r = new Choix();
            rDao.save(r);
            rId = String.valueOf(r.getId());
        }catch (Exception ex) {
            return "Error creating the Quizz : " + ex.toString();
        }
        return "Quizz succesfully created with id = " + rId ;
    }

    @RequestMapping("/addReponse")
    public @ResponseBody String addReponse(int id , String reponse){
        try{
            // id and reponse are plain request parameters; an unknown id makes get() throw, and
            // the catch returns the error text.
            Reponse r = rDao.findById(id).get();
            r.getReponses().add(reponse);
            rDao.save(r);
            return "Réponse correcte \"" + reponse + "\" ajoutée " + id;
        } catch (Exception ex) {
            return "Erreur lors de l'ajout de la réponse : " + ex.toString();
        }
    }
}
