/*
 * Serves plain-text endpoints under /question that load a Question through QuestionDao, change it
 * or its attached Reponse, and save it back. Handlers that take an id fetch with
 * findById(id).get(), so an unknown id throws NoSuchElementException, which the surrounding catch
 * turns into an error string; failures show up in the response text, not as an HTTP status.
 * setReponseChoix or setReponseCourte must run before addReponse, deleteReponse or the choice
 * endpoints can do more than report a missing response. Answer edits are saved through the
 * question, relying on the cascade on Question.reponse.
 */
package sample.data.jpa.web;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

import sample.data.jpa.metier.Choix;
import sample.data.jpa.metier.Question;
import sample.data.jpa.metier.Reponse;
import sample.data.jpa.metier.ReponseCourte;
import sample.data.jpa.service.QuestionDao;

@Controller
@RequestMapping(path = "/question", produces = MediaType.TEXT_PLAIN_VALUE)
public class QuestionController {

    @Autowired
    private QuestionDao qDao;

    //CRUD

    @PostMapping(path = "/create")
    public @ResponseBody String create(@RequestBody Map<String, String> body)  {

        // Stays empty unless the save succeeds; it is read only after save because with IDENTITY
        // generation the database assigns the id at insert, and before that the int is still 0.
        String qId = "";
        Question q = new Question();
        try{
            if (body.containsKey("enonce")) { // Indique si la clé "enonce" est présente dans la Map
                q.setEnonce(body.get("enonce"));
            } else {
                // A body without "enonce" gives an empty statement rather than null, so the
                // success message then shows "".
                q.setEnonce("");
            }

            qDao.save(q);
            qId = String.valueOf(q.getId());
        }catch (Exception ex) {
            return "Error creating the question : " + ex.toString();
        }
        return "Question \"" + q.getEnonce() + "\" succesfully created with id = " + qId;
    }

    @PutMapping(path = "/update/{id}")
    public @ResponseBody String updateQuestion(@PathVariable("id") int id, @RequestBody Map<String, String> body) {
        Question q;
        try{
            q = qDao.findById(id).get();

            // Map.get yields null when the body lacks "enonce", so here the statement becomes
            // null, unlike create, which falls back to an empty string.
            q.setEnonce(body.get("enonce"));
            qDao.save(q);
        } catch (Exception ex){
            return "Error updating the question: " + ex.toString();
        }
        return "Question " + id + " succesfully updated! : " + q.getEnonce();
    }

    // LECTURES

    @GetMapping(path = "/getAll")
    public @ResponseBody String getAll() {
        try{
            List<Question> questions = qDao.findAll();
            // Builds a bracketed, comma-separated id list: ids 1, 2 and 5 give "[1,2,5]", and no
            // questions give "[]".
            String res = "[";
            for (int i = 0; i < questions.size(); i++) {
                res +=  questions.get(i).getId();
                // The comma goes only between items, so none follows the last id.
                if (i < questions.size() - 1) {
                    res += ",";
                }
            }
            res += "]";
            return res;
        } catch (Exception ex){
            return "Erreur lors de la récupération des question : " + ex.toString();
        }
    }

    @GetMapping(path = "/getReponses/{id}")
    public @ResponseBody String getReponses(@PathVariable("id") int id) {
        try{
            Question question = qDao.findById(id).get();
            Reponse rep = question.getReponse();
            // A question from create has no Reponse until a setReponse endpoint runs, so this
            // branch reports that instead of listing answers.
            if(rep != null){
                List<String> reponses = rep.getReponses();
                // Answers are joined with no quotes or escaping: "oui" and "non" give "[oui,non]".
                String res = "[";
                for (int i = 0; i < reponses.size(); i++) {
                    res +=  reponses.get(i);
                    if (i < reponses.size() - 1) {
                        res += ",";
                    }
                }
                res += "]";
                return "Réponse de la question " + id + " : " + res;
            }else{
                return "Réponse non initialisée pour la question : " + id;
            }

        } catch (Exception ex){
            return "Erreur lors de la récupération de la réponse : " + ex.toString();
        }
    }

    // CRUD REPONSE
    @PutMapping(path = "/addReponse/{id}")
    public @ResponseBody String addReponse(@PathVariable("id") int id, @RequestBody Map<String, String> body) {
        try {
            Question question = qDao.findById(id).get();
            Reponse rep = question.getReponse();

            if (rep != null) {
                String reponse = body.get("reponse");  // On récupère la réponse
                // No duplicate check is made, so adding the same text twice stores it twice.
                rep.getReponses().add(reponse);
                qDao.save(question);  // La réponse sera sauvegardée via le CascadeType.ALL si nécessaire
                return "Réponse correcte \"" + reponse + "\" ajoutée à la question " + id;
            } else {
                return "Reponse non itialisée pour la question : " + id;
            }
        } catch (Exception ex) {
            return "Erreur lors de l'ajout de la réponse : " + ex.toString();
        }
    }

    @PutMapping(path = "/deleteReponse/{id}")
    public @ResponseBody String deleteReponses(@PathVariable("id") int id, @RequestBody Map<String, String> body) {
        try {
            Question question = qDao.findById(id).get();
            Reponse rep = question.getReponse();

            if (rep != null) {
                String reponse = body.get("reponse");  // On récupère la réponse
                // List.remove(Object) drops only the first entry equal to the text; if none
                // matches, the list is unchanged and the success message is still returned.
                rep.getReponses().remove(reponse);
                qDao.save(question);  // La réponse sera sauvegardée via le CascadeType.ALL si nécessaire
                return "Réponses \"" + reponse + "\" supprimées de la question " + id;
            } else {
                return "Rien à supprimer, reponse non itialisée pour la question : " + id;
            }
        } catch (Exception ex) {
            return "Erreur lors de la suppression des réponses : " + ex.toString();
        }
    }

    @PutMapping(path = "/setReponseChoix/{id}")
    public @ResponseBody String setReponseChoix(@PathVariable("id") int id) {
        try {
            Question question = qDao.findById(id).get();
            // Replaces any existing Reponse with a new empty Choix, so answers held by the
            // previous one are no longer reachable from this question.
            question.setReponse(new Choix());
            qDao.save(question);  // La réponse sera sauvegardée via le CascadeType.ALL si nécessaire
            return "Réponses à choix multiple mises sur la question " + id;
        } catch (Exception ex) {
            return "Erreur lors de la mise en place du type 'choix' : " + ex.toString();
        }
    }

    @PutMapping(path = "/setReponseCourte/{id}")
    public @ResponseBody String setReponseCourte(@PathVariable("id") int id) {
        try {
            Question question = qDao.findById(id).get();
            // Same replacement as setReponseChoix but with an empty ReponseCourte, which makes
            // addChoix and getChoix refuse this question.
            question.setReponse(new ReponseCourte());
            qDao.save(question);  // La réponse sera sauvegardée via le CascadeType.ALL si nécessaire
            return "Réponses courtes mises sur la question " + id;
        } catch (Exception ex) {
            return "Erreur lors de la mise en place du type 'réponse courte' : " + ex.toString();
        }
    }

    @PutMapping(path = "/addChoix/{id}")
    public @ResponseBody String addChoix(@PathVariable("id") int id, @RequestBody Map<String, String> body ) {
        try {
            Question question = qDao.findById(id).get();
            // instanceof is false for a null reponse too, so a question with no response gets the
            // same error as one with a short answer.
            if(question.getReponse() instanceof Choix){
                String choix = body.get("choix");  // On récupère la réponse
                ((Choix) question.getReponse()).getChoix().add(choix);
                qDao.save(question);  // La réponse sera sauvegardée via le CascadeType.ALL si nécessaire
                return "Choix \"" + choix + "\" ajouté à la question " + id;
            }else{
                return "Erreur : la réponse doit être a choix multiple.";
            }
        } catch (Exception ex) {
            return "Erreur lors de l'ajout du choix : " + ex.toString();
        }
    }

    @GetMapping(path="/getChoix/{id}")
    public @ResponseBody String getChoix(@PathVariable("id") int id) {
        try {
            Question question = qDao.findById(id).get();
            if(question.getReponse() instanceof Choix){
                List<String> choix = ((Choix) question.getReponse()).getChoix();
                // Same unquoted join as getReponses: choices "A" and "B" give "[A,B]".
                String res = "[";
                for (int i = 0; i < choix.size(); i++) {
                    res +=  choix.get(i);
                    if (i < choix.size() - 1) {
                        res += ",";
                    }
                }
                res += "]";
                return "Choix de la question " + id + " : " + res;
            }else{
                return "Erreur : la question " + id + " n'est pas a choix multiple.";
            }
        } catch (Exception ex) {
            return "Erreur lors de l'ajout du choix : " + ex.toString();
        }
    }


    @DeleteMapping(path = "/delete/{id}")
    public @ResponseBody String delete(@PathVariable("id") int id){
        try{
            // Loaded first so an unknown id ends in the catch with NoSuchElementException before
            // delete is reached.
            Question q = qDao.findById(id).get();
            qDao.delete(q);
        } catch (Exception ex) {
            return "Error deleting the question " + id + " :" + ex.toString();
        }
        return "Question " + id + " succesfully deleted!";
    }

}
